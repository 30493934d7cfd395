/*
 * Holds the access and refresh token pair that the auth endpoints return, and trades the stored
 * refresh token for a new access token in a blocking call. When the server rejects the refresh
 * token, the stored access token is cleared and a sign-in notice is posted on the main thread,
 * with an action that opens the drive settings screen.
 */
package com.bravonia.storage.cloud;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bravonia.SettingsDriveActivity;
import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import retrofit2.Call;
import retrofit2.Response;

public class CloudTokens {
    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    private String refresh;
    private String access;

    /**
     * Returns the new access token after storing it, or null when the call throws or the body is
     * null. Only the access token is written back; the stored refresh token is left as it was.
     */
    public static String refreshAccessToken(CloudRestService service, IAppPreferencesService prefs) {
        Call<CloudTokens> r = service.refreshToken(prefs.getCloudRefreshToken());
        try {
            Response<CloudTokens> response = r.execute();

            /*
                If it says unauthorized -> we have to send back to login (refreshtoken expired)
             */
            if(response.code() == 401 )
            {
                 prefs.setCloudAccessToken("");
                 sendReloginNotice();
            }

            // A 401 also reaches this check, and Retrofit leaves the body null for non-2xx codes,
            // so a rejected refresh returns null after the notice.
            if(response != null && response.body() != null) {

                prefs.setCloudAccessToken(response.body().getAccess());
            }
            else return null;
        }catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return prefs.getCloudAccessToken();
    }


    public static void sendReloginNotice()
    {
        sendReloginNotice("Please sign into syveDor Cloud Sync again.", true);
    }

    public static void sendReloginNotice(final String message, final boolean longRunning)
    {
        // A handler on the main looper, so the notice is built and posted to the bus on the main
        // thread even when the refresh ran on a network thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                Intent resultIntent = new Intent();
                resultIntent.setClassName(Globals.getAppContext().getPackageName(), SettingsDriveActivity.class.getName());

                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        Globals.getAppContext(),
                        0,
                        resultIntent,
                        0);
                InfoMessage message1 = new InfoMessage(message, resultPendingIntent, "Login");
                message1.setLongRunning(longRunning);

                OttoBus.post(message1);
            }
        });

    }
}
