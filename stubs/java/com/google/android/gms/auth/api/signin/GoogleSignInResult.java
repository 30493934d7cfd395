// Stand-in for Google Play services (not served by Maven): the result of a sign-in, read from
// the result Intent. The Intent carries the account as EXTRA_EMAIL and EXTRA_ID_TOKEN, or a
// failure as EXTRA_STATUS_CODE; no Intent (the sign-in was backed out of) is SIGN_IN_CANCELLED.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.email";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.idToken";
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.api.signin.statusCode";

    private final GoogleSignInAccount mAccount;
    private final Status mStatus;

    private GoogleSignInResult(GoogleSignInAccount account, Status status) {
        mAccount = account;
        mStatus = status;
    }

    public static GoogleSignInResult fromIntent(Intent data) {
        if (data != null && data.hasExtra(EXTRA_EMAIL))
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL),
                    data.getStringExtra(EXTRA_ID_TOKEN)), new Status(CommonStatusCodes.SUCCESS));
        int code = data == null ? CommonStatusCodes.SIGN_IN_CANCELLED
                : data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.SIGN_IN_CANCELLED);
        return new GoogleSignInResult(null, new Status(code));
    }

    public boolean isSuccess() {
        return mAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }

    public Status getStatus() {
        return mStatus;
    }
}
