/*
 * Shows a splash screen, waits for an ObbLoader, then after a two-second pause resets two stored
 * preferences, starts the sync service, opens iconViewActivity and finishes itself. onCreate
 * injects fields, picks a layout and starts the loader. The loader's onObbLoaded callback calls
 * init, which fills the version label and starts a worker thread. onDestroy and that thread share
 * the destroyed flag and the splashTread reference: a late callback then builds nothing, and an
 * interrupted sleep opens no next screen. Any other exception in the thread is reported to
 * Crashlytics and shown in a dialog whose button ends the process.
 */
package com.bravonia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.bravonia.events.OttoBus;
import com.bravonia.events.TextSearchEvent;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;
import com.bravonia.services.ServicesScheduler;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudRestService;

import javax.inject.Inject;

public class SplashActivity extends Activity {

	@Inject
	CloudRestService cloudService;

	private Context _activityContext;
	/**
	 * Milliseconds the worker thread sleeps before moving on; 2000 gives a two-second splash.
	 */
	private static final long SPLASHTIME = 2000L;

	/**
	 * Written in init and read in onDestroy; volatile so the reading thread sees the latest
	 * reference.
	 */
	private volatile Thread splashTread;
	/**
	 * Set only in onDestroy; init checks it so a loader callback arriving after destruction does
	 * nothing.
	 */
	private volatile boolean destroyed;

	LinearLayout lvSplashInfo;
	TextView txtPercent, txtFilename;

	SharedPreferences prefs;

	@Inject
	IAppPreferencesService prefsInjectable;
	public static final String APP_NAME = "syveDorDB";

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		AppEventsLogger.activateApp(this);
		super.onResume();

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before the task-root check, so even an instance that is about to finish
		// gets its fields filled.
		Globals.getAppContext().get_mainComponent().inject(this);
		_activityContext = this;
		// the Nexus 9 gets its own splash layout
		if (Build.MODEL.toLowerCase().contains("nexus 9")) {
			setContentView(R.layout.activity_splash_nexus9);
		} else {
			setContentView(R.layout.activity_splash);
		}

		// only the root of the task goes on; any other instance closes
		if (!isTaskRoot()) {
			// Returning right after finish stops this duplicate from starting a second loader and
			// splash thread.
			finish();
			return;
		}

		System.out.println("version " + G.getExtVersion());
		System.out.println("Now");
		System.out.println("Packet Name:" + getPackageName());
		// init is reached only through the onObbLoaded callback set below, so nothing on screen
		// changes until the loader reports back.
		ObbLoader oLoader = new ObbLoader(this);
		oLoader.obbFileExists();
		oLoader.setListener(new IObbLoader.ObbLoadListener() {
			@Override
			public void onObbLoaded() {
				init();
			}
		}).start();

		// Posts a TextSearchEvent carrying an empty string to OttoBus subscribers on each launch
		// that gets past the task-root check.
		OttoBus.post(new TextSearchEvent(""));

	}

	/**
	 * Looks up the labels, shows the version, then hands the timed hand-off to a new thread so the
	 * sleep does not block the caller.
	 */
	private void init() {
		if (destroyed) {
			return;
		}
		TextView version = (TextView) findViewById(R.id.txtVersion);
		txtPercent = (TextView) findViewById(R.id.txtPercent);
		txtFilename = (TextView) findViewById(R.id.txtFilename);
		lvSplashInfo = (LinearLayout) findViewById(R.id.lvSplashInfo);
		version.setText("Version " + G.getExtVersionName());

		// Thread for displaying the SplashScreen
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					// An interrupt from onDestroy during this sleep throws InterruptedException,
					// which ends the thread quietly without opening iconViewActivity.
					sleep(SPLASHTIME);
					// On each launch SpeciesNavigationPage is stored as 0 and AutoPlay as false,
					// through two separate asynchronous apply calls.
					prefs = getSharedPreferences(G.APP_NAME, MODE_PRIVATE);
					prefs.edit().putInt("SpeciesNavigationPage", 0).apply();
					prefs.edit().putBoolean("AutoPlay", false).apply();
					// start the background service
					ServicesScheduler.startSynService(SplashActivity.this);
					Intent intent;

					intent = new Intent(SplashActivity.this,
							iconViewActivity.class);

					SplashActivity.this.startActivity(intent);
					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					SplashActivity.this.finish();
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					Crashlytics.logException(e);
					runOnUiThread(new Runnable() {
						public void run() {
							ShowError(
									getString(R.string.InitializationError),
									"Could not retrieve version information, please contact support.");
						}
					});
				}

			}
		};
		splashTread.start();

	}

	/**
	 * Non-cancelable alert whose single button finishes the activity and then ends the whole
	 * process with System.exit(0).
	 */
	private void ShowError(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						System.exit(0);

					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	protected void onDestroy() {
		// The flag is set before the interrupt, so a callback racing with destruction sees it;
		// System.gc below only requests a collection.
		destroyed = true;
		if (splashTread != null) {
			splashTread.interrupt();
		}
		super.onDestroy();
		System.gc();
	}

}
