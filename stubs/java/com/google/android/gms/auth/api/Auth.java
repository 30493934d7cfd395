// Stand-in for Google Play services (not served by Maven): Google sign-in through the stand-in's
// SignInActivity, whose result Intent carries the account.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api GOOGLE_SIGN_IN_API = new Api();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = (GoogleSignInOptions) client.getApiOptions(GOOGLE_SIGN_IN_API);
            // Unlike Play services' own sign-in screen, this intent opens the stub's
            // SignInActivity and passes only the options' server client id.
            return SignInActivity.intent(client.getContext(), options == null ? null : options.getServerClientId());
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return GoogleSignInResult.fromIntent(data);
        }
    }
}
