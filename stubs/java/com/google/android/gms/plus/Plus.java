// Stand-in for Google Play services (not served by Maven): the client's account name, or else
// the first Google account in Android's AccountManager.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
    public static final Api API = new Api();
    public static final Accounts AccountApi = new Accounts();

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            if (client.getAccountName() != null) return client.getAccountName();
            Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType("com.google");
            return accounts.length == 0 ? null : accounts[0].name;
        }
    }
}
