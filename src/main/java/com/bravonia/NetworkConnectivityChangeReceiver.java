/*
 * Responds to connectivity broadcasts by starting the sync service. This happens only when a
 * network is up, preferences show Drive is signed in, and a test connection to a Google API host
 * succeeds within five seconds. Injection happens lazily on the first broadcast that finds a
 * network, and the socket probe runs on its own thread.
 */
package com.bravonia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.services.ServicesScheduler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.inject.Inject;

public class NetworkConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Null until the first broadcast that passes the connection check injects it.
     */
    @Inject IAppPreferencesService prefService;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Returns before injection, so a broadcast with no network does no further work.
        if (!hasConnection(context)) {
            return;
        }
        if(prefService == null) {
            ((Globals) context.getApplicationContext()).get_mainComponent().inject(this);
        }
        if(prefService.isDriveSignedIn()) {
            runIfConfirmedInternetConnection(new Runnable() {
                @Override
                public void run() {
                    ServicesScheduler.startSynService(context);
                }
            });
        }
    }

    private boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts connecting as well as connected, so the socket probe is the real test.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * The runner runs on the probe thread, not the main thread, and only if the connection
     * succeeds. A timeout or refusal is logged and the runner is skipped.
     */
    private void runIfConfirmedInternetConnection(final Runnable runner) {
        //connect to google to confirm they are truly connected to the internet
        new Thread() {
            @Override
            public void run() {
                Socket sock = new Socket();
                InetSocketAddress sockaddr = new InetSocketAddress("www.googleapis.com", 80);
                try {
                    // The timeout is 5000 ms; a SocketTimeoutException is an IOException, so it
                    // falls into the same catch.
                    sock.connect(sockaddr, 5000);
                    runner.run();
                } catch(IOException e) {
                    Log.e("BravoNia","not connected to internet");
                } finally {
                    // Closes the socket whether or not the connection succeeded.
                    try {
                        sock.close();
                    } catch(IOException ignored) {
                    }
                }
            }
        }.start();
    }
}
