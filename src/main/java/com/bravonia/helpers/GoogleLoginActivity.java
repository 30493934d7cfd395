/*
 * Runs Google sign-in or sign-out for cloud sync, then finishes with a result. onCreate injects
 * dependencies, builds the API client, and then either signs out or launches the Google sign-in
 * intent. The sign-in result comes back in onActivityResult. There the ID token is exchanged on a
 * background thread for CloudTokens through CloudRestService. The outcome is posted back to the
 * main thread through _handler, which calls signInComplete or signInFailed. The steps share state
 * through the preferences service and the cloudTokens field, which signInComplete reads.
 */
package com.bravonia.helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.notes.INotesService;
import com.bravonia.pro.R;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.CloudTokens;

import javax.inject.Inject;

public class GoogleLoginActivity extends AbstractActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Request code passed to startResolutionForResult when a connection failure has a resolution;
	 * onActivityResult acts only on REQUEST_GOOGLE_LOGIN, so results under this code are ignored.
	 */
	private static final int REQUEST_CODE_RESOLUTION = 3;
    private GoogleApiClient _googleApiClient;
    public static final String EXTRA_SIGN_OUT = "extra.sign.out";
    public static final String EXTRA_SIGN_IN = "extra.sign.in";
	public static final String SCOPE_APPDATA = "https://www.googleapis.com/auth/drive.appdata";
	public static final String SCOPE_FILE = "https://www.googleapis.com/auth/drive.file";
    private ProgressDialog _progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so runnables posted from the token-exchange thread run on the UI thread.
     */
    private final Handler _handler = new Handler();
    
    @Inject IAppPreferencesService syveDorPrefs;
    @Inject IFavoritesService iFavoritesService;
    @Inject INotesService iNotesService;
	private String accountName = null;
    @Inject public CloudRestService _service;
    /**
     * Written by the background thread in onActivityResult and read on the main thread by the
     * posted runnable and by signInComplete; it stays null until an exchange returns a body.
     */
    private CloudTokens cloudTokens;
    
    /**
     * Request code for the sign-in intent started by signIn; onActivityResult matches on it.
     */
    public static final int REQUEST_GOOGLE_LOGIN = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must finish before signIn or signOut below, because both use syveDorPrefs.
		ButterKnife.bind(this);
        Globals globals = (Globals) getApplication();
        globals.get_mainComponent().inject(this);
		
    	buildApiClient();

        // A missing extra reads as false, so any launch without EXTRA_SIGN_OUT set to true signs
        // in; EXTRA_SIGN_IN is not checked.
        if (this.getIntent().getBooleanExtra(EXTRA_SIGN_OUT, false)) {
            signOut();
        } else {
            signIn();
        }
	}

	private void buildApiClient() {
		// Asks for an ID token for the client ID in the key_google_signin string resource, plus
		// the email; that ID token is what gets sent to the cloud login.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.key_google_signin))
				.requestEmail()
				.build();

		// Registers this activity for both connection callbacks and failures; the client is only
		// built here, not connected.
		_googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	/** 
	 * Sign-out with _googleApiClient and disable shares preferences
	 */
	private void signOut() {
		_googleApiClient.disconnect();

		// Sign-out turns off the signed-in flag and both the favorites and notes sync flags, then
		// returns RESULT_OK so the caller can refresh.
		syveDorPrefs.setDriveSignedIn(false);
		syveDorPrefs.setDriveFavoritesEnabled(false);
		syveDorPrefs.setDriveNotesEnabled(false);
		Toast.makeText(this, "Signed out", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Runs on the main thread with cloudTokens.getAccess() as its argument, so the Google auth
	 * token and the cloud access token end up with the same value; cloudTokens must be non-null
	 * here.
	 */
	public void signInComplete(String googleAuthToken) {
		if (_progressDialog != null && _progressDialog.isShowing())
			_progressDialog.dismiss();

		syveDorPrefs.setDriveSignedIn(true);
		syveDorPrefs.setGoogleAuthToken(googleAuthToken);
        syveDorPrefs.setCloudAccessToken(cloudTokens.getAccess());
        syveDorPrefs.setCloudRefreshToken(cloudTokens.getRefresh());

		Toast.makeText(this, R.string.drive_sign_in_success, Toast.LENGTH_SHORT).show();

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Retry restarts the sign-in intent flow and No finishes with the default cancelled result;
	 * the dialog is not cancelable, so the back key cannot dismiss it.
	 */
	public void signInFailed() {
		if (_progressDialog != null && _progressDialog.isShowing())
			_progressDialog.dismiss();

		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("Google login failed. Would you like to retry ? ")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						signIn();
					}
				})
				.setCancelable(false)
				.create()
				.show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// A null or blank account name is treated as the accounts permission being absent; the
		// name is stored and sent to Crashlytics before that check.
		accountName = Plus.AccountApi.getAccountName(_googleApiClient);
		syveDorPrefs.setGoogleEmail(accountName);
		Crashlytics.setUserEmail(accountName);

		if (accountName == null || accountName.trim().isEmpty()) {
			if (_progressDialog != null && _progressDialog.isShowing()) {
				_progressDialog.dismiss();
			}
			handleMissingAccountsPermission();
		}
	}

	/**
	 * Offers to open this app's details page in system settings, built from a package: URI with
	 * the package name. A failed start is only logged to Crashlytics, and cancelling the dialog
	 * finishes the activity.
	 */
	public void handleMissingAccountsPermission() {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("It looks like the [GET ACCOUNTS] permission has not been granted for syveDor. You will need to enable this permission in your phone's settings to continue.\n\nThis permission might show as [CONTACTS], although syveDor does not, and will never access your contacts.")
				.setPositiveButton("Take me there", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent();
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						i.setData(Uri.parse("package:" + getPackageName()));
						try {
							startActivity(i);
						} catch (Exception e) {
							Crashlytics.logException(e);
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				})
				.create()
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GOOGLE_LOGIN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result.isSuccess()) {
				GoogleSignInAccount acct = result.getSignInAccount();
				// The email is saved before the token exchange, so it stays stored even when the
				// exchange fails.
				syveDorPrefs.setGoogleEmail(acct.getEmail());

				// Exchange the Google ID token for cloud tokens off the main thread
				Thread t = new Thread() {
					public void run() {
						try {
							// execute() makes a blocking network call, which is why this runs off
							// the main thread. An exception leaves cloudTokens unchanged, and a
							// null body sets it to null.
							cloudTokens = _service.loginGoogle(acct.getIdToken()).execute().body();
						} catch (Exception e) {
							e.printStackTrace();
						}

						_handler.post(new Runnable() {
							@Override
							public void run() {
								// Success needs both a response body and a non-null access token;
								// anything else goes to the retry dialog.
								if (cloudTokens != null && cloudTokens.getAccess() != null) {
									signInComplete(cloudTokens.getAccess());
								} else {
									signInFailed();
								}
							}
						});
					}
				};
				t.start();
			} else {
				// With no status there is nothing to report, so the activity stays open with no
				// dialog.
				if (result.getStatus() == null)
					return;

				int statusCode = result.getStatus().getStatusCode();
				String errorMsg = "Google login error: " + CommonStatusCodes.getStatusCodeString(statusCode) + ".\n\nPlease try again";

				// These two status codes get a connectivity message in place of the library's
				// status-code name; any other code keeps the default text.
				if (statusCode == 7 || statusCode == 12501) {
					errorMsg = "Oops, it looks like syveDor can't contact Google to login. Please check your phone's Internet connection and try again later";
				}

				new AlertDialog.Builder(this)
						.setTitle("Error")
						.setMessage(errorMsg)
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.show();
			}
		}
	}

	private void signIn() {
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(_googleApiClient);
		startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
	}

	/**
	 * Any suspension dismisses the progress dialog and ends the activity without setting a result.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		if (_progressDialog != null && _progressDialog.isShowing())
			_progressDialog.dismiss();

		finish();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (_progressDialog != null && _progressDialog.isShowing())
			_progressDialog.dismiss();

		// Called whenever the API client fails to connect.
		// Without a resolution, show a localized error dialog.
		if (!result.hasResolution()) {
			// With no resolution available, the library's error dialog for this code is shown with
			// request code 0, and the activity stays open.
			GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
			return;
		}

		// Show dialog using result.startResolutionForResult(), and the
		// user should be given the opportunity to resolve the error.
		try {
			// The resolution result returns under REQUEST_CODE_RESOLUTION; if the intent cannot be
			// sent, the activity finishes.
			result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Click handler that toggles state: when signed in it signs out, otherwise it starts sign-in.
	 */
	public void startDriveLogin(View v) {
		if (syveDorPrefs.isDriveSignedIn()) {
			signOut();
		} else {
			signIn();
		}
	}
}
