// Stand-in for Google Play services (not served by Maven): OAuth tokens come from Android's
// AccountManager.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static String getToken(Context context, Account account, String scope)
            throws IOException, OperationCanceledException, AuthenticatorException {
        return AccountManager.get(context).blockingGetAuthToken(account, scope, true);
    }
}
