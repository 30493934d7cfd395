// Stand-in for the Google sign-in screen of Google Play services (not served by Maven): signs in
// with the first Google account in Android's AccountManager, its ID token being that account's
// cached token for "audience:server:client_id:<server client id>". With no account it ends as
// cancelled. Needs its own <activity> entry in the app manifest.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    private static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.serverClientId";

    public static Intent intent(Context context, String serverClientId) {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_SERVER_CLIENT_ID, serverClientId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String audience = "audience:server:client_id:" + getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
            setResult(RESULT_OK, new Intent()
                    .putExtra(GoogleSignInResult.EXTRA_EMAIL, accounts[0].name)
                    .putExtra(GoogleSignInResult.EXTRA_ID_TOKEN, am.peekAuthToken(accounts[0], audience)));
        }
        finish();
    }
}
