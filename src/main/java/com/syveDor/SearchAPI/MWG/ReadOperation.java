/*
 * Background search task that collects listeners and delivers one result list to all of them on
 * the main thread. Subclasses implement run to compute the results and then call publishResults,
 * which posts the delivery through a handler on the main looper.
 */
package com.syveDor.SearchAPI.MWG;

import android.os.Handler;
import android.os.Looper;

import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.IFilteringManager.OnObjectsLoadedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ReadOperation implements Runnable {
	private final List<OnObjectsLoadedListener> listeners = new ArrayList<OnObjectsLoadedListener>();

	public ReadOperation(OnObjectsLoadedListener listener) {
		this.listeners.add(listener);
	}

	public void attachListener(OnObjectsLoadedListener listener) {
		listeners.add(listener);
	}

	/**
	 * Listeners are called in attachment order, all with the same list instance.
	 */
	public void publishResults(final List<IdItObject> srchResult) {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {

				for (OnObjectsLoadedListener i : listeners) {
					i.onObjectsLoaded(srchResult);
				}

			}
		};
		mainHandler.post(myRunnable);
	}

	public List<OnObjectsLoadedListener> getListeners() {
		return this.listeners;
	}

	@Override
	public abstract void run();

}
