/*
 * Thread that watches the cloud for edits made elsewhere and starts the sync service when any
 * appear. It first fetches the user's last edit time, then polls hasChanges every minute for edits
 * after that time, moving the baseline forward on each hit. Polling stops once the user signs out,
 * the access token is cleared, or setUserActive(false) is called.
 */
package com.bravonia.storage.cloud;

import android.content.Context;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.services.ServicesScheduler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class   PeriodicSyncChecker extends Thread {
    public static final int CHECK_INTERVAL = 60000;//60 seconds
    private final CloudRestService restService;
    private final IAppPreferencesService preferencesService;
    private final Context context;
    /**
     * volatile because another thread flips it to stop the polling loop, which rereads it each
     * round.
     */
    private volatile boolean userActive = true;
    private long lastRemoteEdit = 0;

    public PeriodicSyncChecker(CloudRestService restService, IAppPreferencesService preferencesService, Context ctx)
    {
        this.restService = restService;
        this.preferencesService = preferencesService;
        context = ctx;
    }

    public boolean isUserActive() {
        return userActive;
    }

    public void setUserActive(boolean userActive) {
        this.userActive = userActive;
    }

    @Override
    public void run() {
        //Wait 3 seconds
        try { Thread.sleep(3000); } catch (Exception es){}

        //We enter only if the user is logged in
        if(!preferencesService.isDriveSignedIn()) return;

        //first check only gets us the lastseen fields from the remote server
        restService.lastSeen(auth()).enqueue(new Callback<LastSeen>() {
            @Override
            public void onResponse(Call<LastSeen> call, Response<LastSeen> response) {
                // The polling loop starts from this callback, so it runs on the thread Retrofit
                // delivers callbacks on, not on this Thread, whose run() ends right after
                // enqueueing. A null body, which includes any non-2xx reply, never starts polling.
                if(response.body() != null) {

                    //Set the last remote edit (to later just monitor changes since then)
                    lastRemoteEdit = response.body().getLastEdit();

                    //wait 1 minute
                    try { Thread.sleep(CHECK_INTERVAL);} catch (Exception es){}

                    //continue with the check
                    startChecking();

                }
            }

            @Override
            public void onFailure(Call<LastSeen> call, Throwable t) {

            }
        });
    }

    private String auth() {
        return "Bearer " + preferencesService.getCloudAccessToken();
    }

    /**
     * Each round rechecks sign-in, activity and a trimmed token longer than one character, so an
     * access token cleared to empty ends the loop before the next request.
     */
    private void startChecking() {

        //As long as we're logged in
        while(preferencesService.isDriveSignedIn() && isUserActive() && preferencesService.getCloudAccessToken().trim().length() > 1) {
            // Asks only for edits after the last known one: with lastRemoteEdit at 1000 the
            // request carries 1001, so the edit already seen is not reported again.
            Call<RemoteHasChanges> s = restService.hasChanges(auth(), Globals.getAppContext().getPackageName(), lastRemoteEdit + 1);
            try {
                Response<RemoteHasChanges> r = s.execute();
                if (r.body() != null) {
                    RemoteHasChanges v = r.body();
                    if (v.hasChanges()) {
                        lastRemoteEdit = v.getTimestamp();
                        ServicesScheduler.startSynService(context);
                    }
                }
            } catch (Exception ex) {
                // A failed request is only logged; the loop still sleeps and tries again next
                // round.
                ex.printStackTrace();
            }
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (Exception es) {

            }
        }
    }
}
