/*
 * Runs a scheduled job that syncs favorites and notes with remote storage when Drive is signed in
 * and each feature is enabled in preferences. onCreate injects the dependencies and starts a
 * periodic sync checker that lives as long as this service instance. onStartJob then either tells
 * that checker the user is inactive, or starts up to two asynchronous syncs. Their listeners share
 * two volatile flags, and whichever listener clears the last flag calls jobFinished.
 */
package com.bravonia.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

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

import javax.inject.Inject;

/**
 * Job Scheduler service. Manages the sync of favorites and notes
 */

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class RemoteSyncJobService extends JobService {

    private final static String TAG = "syveDor_SyncJobService";

    /**
     * When the job extras hold STOP_CHECKER under the ACTION key, onStartJob marks the checker's
     * user as inactive and starts no sync; ServicesScheduler stores the action string under this
     * key.
     */
    public static final String STOP_CHECKER = "stop_checker";
    public static String ACTION = "service.action";
    /**
     * Set by onStartJob before a sync call and cleared by that sync's listener; onStartJob and the
     * listeners of the other sync also read it, hence volatile.
     */
    private volatile boolean syncingFavorites;
    private volatile boolean syncingNotes;

    @Inject IFavoritesService iFavService;
    @Inject INotesService iNotesService;
    @Inject IAppPreferencesService prefService;
    @Inject CloudRestService cloudService;

    private PeriodicSyncChecker syncChecker;

    @Override
    public void onCreate() {
        super.onCreate();

        ((Globals)getApplication()).get_mainComponent().inject(this);

        // The checker is created and started before any job runs; later jobs only toggle its
        // user-active state.
        syncChecker = new PeriodicSyncChecker(cloudService, prefService, this);
        syncChecker.start();
    }

    @Override public boolean onStartJob(JobParameters jobParameters) {
        Log.i(TAG, "job started");

        // Injects again if the fields are still empty when a job starts before onCreate's
        // injection has filled them.
        if (iFavService == null) {
            ((Globals)getApplication()).get_mainComponent().inject(this);
        }

        // Returning false tells JobScheduler the job has no pending work, so it ends at once.
        if (jobParameters.getExtras().containsKey(ACTION) && STOP_CHECKER.equals(jobParameters.getExtras().getString(ACTION))) {
            syncChecker.setUserActive(false);
            return false;
        }

        // make sure we have Internet connection
        if (!isNetworkConnected(this)) {
            // Without a network the job posts a notice and ends with no pending work.
            OttoBus.post(new InfoMessage("No Internet connection - syveDor Cloud Sync disabled"));
            return false;
        }

        // If Drive is not signed in, neither flag is set and the final return is false, ending the
        // job.
        if (prefService.isDriveSignedIn()) {
            Log.v(TAG, "drive is signed in, starting sync");

            // The flag stops a second favorites sync from starting while an earlier one on this
            // instance is still running.
            if (prefService.isDriveFavoritesEnabled() && !syncingFavorites) {
                syncingFavorites = true;
                iFavService.syncRemoteLists(new DriveSyncListener() {
                    @Override
                    public void onSyncFailed() {
                        syncingFavorites = false;
                        // Only the listener that ends last calls jobFinished. For example,
                        // favorites completes while notes is still syncing: syncingNotes is true,
                        // so nothing happens. When notes completes, syncingFavorites is false and
                        // the job finishes, with false meaning no reschedule.
                        if (!syncingNotes) jobFinished(jobParameters, false);
                    }

                    @Override
                    public void onStartSyncObject(String message) {
                        Log.v(TAG, "syncing object [" + message + "]");
                    }

                    @Override
                    public void onSyncComplete(int numObjects) {
                        syncingFavorites = false;
                        if (!syncingNotes) jobFinished(jobParameters, false);
                        OttoBus.post(new InfoMessage(getString(R.string.FavoriteSyncSuccess)));
                    }
                });
            }

            if (prefService.isDriveNotesEnabled() && !syncingNotes) {
                syncingNotes = true;
                iNotesService.syncRemoteNotes(new DriveSyncListener() {
                    @Override
                    public void onSyncFailed() {
                        syncingNotes = false;
                        if (!syncingFavorites) jobFinished(jobParameters, false);
                    }

                    @Override
                    public void onStartSyncObject(String message) {
                        Log.v(TAG, "syncing object [" + message + "]");
                    }

                    @Override
                    public void onSyncComplete(int numObjects) {
                        syncingNotes = false;
                        if (!syncingFavorites) jobFinished(jobParameters, false);
                        OttoBus.post(new InfoMessage("Bird Notes have been synced with syveDor Cloud Sync"));
                    }
                });
            }
        }

        // Returning true tells JobScheduler that the job is still running in the background; the
        // last sync callback then finishes it.
        return syncingFavorites || syncingNotes;
    }

    /**
     * Treats any active network as connected, because getActiveNetworkInfo returns null when there
     * is no default network.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null);
    }


    /**
     * Returning true asks JobScheduler to reschedule the job when the system stops it before
     * jobFinished; syncs already running are not cancelled here.
     */
    @Override public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

}
