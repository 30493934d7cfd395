/*
 * An Android service that, on each start command, checks connectivity and, when Drive is signed
 * in, starts the favorites and notes syncs whose toggles are on. Each outcome is posted as an
 * InfoMessage on OttoBus. syncingFavorites and syncingNotes are set before a sync starts and
 * cleared only in its listener callbacks, so a start command that arrives while a sync is running
 * does not begin a second one of the same kind. A STOP_CHECKER action only switches the checker's
 * user-active flag off. Failure messages carry retryIntent, which starts this service again.
 */
package com.bravonia;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.notes.INotesService;
import com.bravonia.pro.R;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.PeriodicSyncChecker;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/**
 * On each start, syncs favorites and notes with Drive when signed in and enabled. A
 * PeriodicSyncChecker started in onCreate runs alongside until onDestroy.
 */
public class RemoteSyncService extends Service {
    private static final String TAG = "syveDor_SyncService";

    /**
     * Intent action that makes onStartCommand stop the checker's activity instead of syncing.
     */
    public static final String STOP_CHECKER = "stop_checker";

    private PeriodicSyncChecker syncChecker;

    private boolean syncingFavorites;
    private boolean syncingNotes;

    @Inject IFavoritesService iFavService;
    @Inject INotesService     iNotesService;
    @Inject IAppPreferencesService prefService;
    @Inject
    CloudRestService cloudService;

    /**
     * Targets this service with no action, so tapping Retry runs the full connectivity and sync
     * path in onStartCommand.
     */
    private PendingIntent retryIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Globals) getApplication()).get_mainComponent().inject(this);

        retryIntent = PendingIntent.getService(this, 0, new Intent(this, RemoteSyncService.class), 0);

        syncChecker = new PeriodicSyncChecker(cloudService, prefService, this);
        syncChecker.start();
    }

    @Override
    public void onDestroy() {
        // The checker started in onCreate ends with this service; a recreated service starts its own.
        syncChecker.setUserActive(false);
        super.onDestroy();
    }

    /**
     * True whenever some network is reported active, even if it cannot reach the internet;
     * hasInternetAccess checks that.
     */
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    public static boolean hasInternetAccess() {
        try {
            // This endpoint answers with an empty 204, so any other status or body means the
            // request did not reach it directly. It does blocking network I/O with a 5000 ms
            // connect timeout, and any IOException yields false.
            HttpURLConnection urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204").openConnection());
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.connect();
            return (urlc.getResponseCode() == 204 && urlc.getContentLength() == 0);
        } catch (IOException e) {
            Log.e(TAG, "Error checking internet connection", e);
        }

        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // Injects again if the fields are still null when a start command arrives.
       if (iFavService == null) {
            ((Globals) getApplication()).get_mainComponent().inject(this);
        }

        // A STOP_CHECKER intent returns here without checking connectivity or syncing.
        if(intent != null && STOP_CHECKER.equals(intent.getAction())) {
            syncChecker.setUserActive(false);
            return super.onStartCommand(intent, flags, startId);
        } else if(!isNetworkConnected(this)) {
            OttoBus.post(new InfoMessage("No Internet connection - syveDor Cloud Sync disabled"));
            return super.onStartCommand(intent, flags, startId);
        }

        if(prefService.isDriveSignedIn()) {
            Log.v(TAG, "drive is signed in, starting sync");
            if (prefService.isDriveFavoritesEnabled() && !syncingFavorites) {
                // Set before the call so a later start command skips favorites until onSyncFailed
                // or onSyncComplete clears it.
                syncingFavorites = true;
                iFavService.syncRemoteLists(new DriveSyncListener() {
                    @Override
                    public void onSyncFailed() {
                        syncingFavorites = false;
                        // The message carries retryIntent with a "Retry" label, so the user can
                        // restart this service from the notice.
                        OttoBus.post(new InfoMessage(getString(R.string.FavoriteSyncFail), retryIntent, "Retry"));
                    }

                    @Override
                    public void onStartSyncObject(String objectName) {
                        Log.v(TAG, "syncing object [" + objectName + "]");
                    }

                    @Override
                    public void onSyncComplete(int syncedCount) {
                        syncingFavorites = false;
                        OttoBus.post(new InfoMessage(getString(R.string.FavoriteSyncSuccess)));
                    }
                });

            }

            // Checked separately from favorites, so notes sync even when favorites are disabled or
            // already syncing.
            if (prefService.isDriveNotesEnabled() && !syncingNotes) {
                syncingNotes = true;
                iNotesService.syncRemoteNotes(new DriveSyncListener() {
                    @Override
                    public void onSyncFailed() {
                        syncingNotes = false;
                        OttoBus.post(new InfoMessage("Failed to sync Bird Notes with syveDor Cloud Sync", retryIntent, "Retry"));
                    }

                    @Override
                    public void onStartSyncObject(String objectName) {
                        Log.v(TAG, "syncing object [" + objectName + "]");
                    }

                    @Override
                    public void onSyncComplete(int syncedCount) {
                        syncingNotes = false;
                        OttoBus.post(new InfoMessage("Bird Notes have been synced with syveDor Cloud Sync"));
                    }
                });
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
