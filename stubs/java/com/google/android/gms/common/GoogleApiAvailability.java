// Stand-in for Google Play services (not served by Maven): the services count as available; an
// error code is shown in a plain dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.api.CommonStatusCodes;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error: " + CommonStatusCodes.getStatusCodeString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
