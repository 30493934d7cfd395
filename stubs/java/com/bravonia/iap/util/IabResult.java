// Part of the billing stand-in (the Play billing helper is not served by Maven): the outcome of a
// billing call, response 0 being success.
package com.bravonia.iap.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
}
