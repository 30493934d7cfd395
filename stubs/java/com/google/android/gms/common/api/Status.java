// Stand-in for Google Play services (not served by Maven): the status code of a finished call
// (values of CommonStatusCodes).
package com.google.android.gms.common.api;

public final class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
