// Part of the billing stand-in (the Play billing helper is not served by Maven): hands the
// store's "purchases updated" broadcast to its listener.
package com.bravonia.iap.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) mListener.receivedBroadcast();
    }
}
