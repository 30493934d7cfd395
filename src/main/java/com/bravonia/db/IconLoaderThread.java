/*
 * Loads an icon bitmap off the calling thread, then hands it to a Handler's thread to place into
 * the ImageView. The first attempt passes no view, so loading never touches the view. If that
 * attempt throws a RuntimeException, the whole load is repeated with the view on the handler's
 * thread.
 */
package com.bravonia.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bravonia.helpers.IAppPreferencesService;

final class IconLoaderThread extends Thread {
	final String iconId;
	final Handler handler;
	final ImageView view;
	final IAppPreferencesService preferencesService;
	final Context ctx;

	final String type;

	IconLoaderThread(Context ctx, String iconId, String type,
			IAppPreferencesService preferencesService, Handler handler,
			ImageView view) {
		this.ctx = ctx;
		this.iconId = iconId;
		this.type = type;
		this.preferencesService = preferencesService;
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void run() {
		// A null result, such as an unreadable asset, is still posted and clears the view's image.
		Bitmap loaded = null;
		boolean needsView = false;
		try {
			loaded = MediaUtils.loadIconIntoView(ctx, iconId,
					null, type, this.preferencesService);
		} catch (RuntimeException e) {
			needsView = true;
		}
		final Bitmap threadBmp = loaded;
		final boolean loadWithView = needsView;
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (loadWithView) {
					// The web path needs the view, so it is loaded on the handler's thread.
					MediaUtils.loadIconIntoView(ctx, iconId, view, type, preferencesService);
					return;
				}
				view.setImageBitmap(threadBmp);
			}
		});
	}
}
