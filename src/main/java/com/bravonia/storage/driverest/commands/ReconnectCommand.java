/*
 * Connects a Google API client with the Drive and Plus APIs and two Drive scopes, using the email
 * stored in preferences, then fetches a fresh OAuth token for the connected account and stores it
 * back in preferences. run blocks until the connection finishes. If either connecting or fetching
 * the token fails, the stored token stays unchanged.
 */
package com.bravonia.storage.driverest.commands;

import android.accounts.Account;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.plus.Plus;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;

public class ReconnectCommand implements Runnable {
	private static final String TAG = "DriveSync";
	final IAppPreferencesService prefService;

	public ReconnectCommand(IAppPreferencesService prefService) {
		this.prefService = prefService;
	}

	@Override
	public void run() {
		String account = prefService.getGoogleEmail();

		// A blank or whitespace-only email is passed to the builder as null rather than as an
		// empty account name.
		if (account != null && account.trim().length() == 0)
			account = null;

		GoogleApiClient client = new GoogleApiClient.Builder(Globals.getAppContext()).addApi(Drive.API)
				.addApi(Plus.API).addScope(new Scope("https://www.googleapis.com/auth/drive.file"))
				.addScope(new Scope("https://www.googleapis.com/auth/drive.appdata")).setAccountName(account).build();

		// Blocks the calling thread until the client connects or fails.
		ConnectionResult result = client.blockingConnect();
		if (!result.isSuccess()) {
			Log.e(TAG, "Login Failed [" + result.getErrorCode() + "]: " + result.getErrorMessage());
			return;
		}

		// The token is requested for the account the client actually connected with, which is not
		// necessarily the stored email.
		String email = Plus.AccountApi.getAccountName(client);
		String token = getGoogleToken(email);
		// A failed token fetch returns null; the stored token is then left unchanged too.
		if (token == null)
			return;
		prefService.setGoogleAuthToken(token);
		Log.v(TAG, "refreshed Drive auth token");
	}

	/**
	 * Returns the token, or null after printing the stack trace if the fetch throws any exception.
	 */
	private String getGoogleToken(String accountName) {
		try {
			String scopes = "oauth2:https://www.googleapis.com/auth/drive.file https://www.googleapis.com/auth/drive.appdata";
			String token = GoogleAuthUtil.getToken(Globals.getAppContext(), // Context
					new Account(accountName, "com.google"), // Account you want
															// the token for.
					scopes);
			return token;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
