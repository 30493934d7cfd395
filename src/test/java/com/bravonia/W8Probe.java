package com.bravonia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.cloud.CloudFavoritesService;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.CloudTokens;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class W8Probe {
    int count;
    @Subscribe public void on(InfoMessage m) { count++; System.out.println("DBG msg " + m.getMessage()); }

    @Test
    public void failedRefresh() throws Exception {
        Globals app = (Globals) RuntimeEnvironment.getApplication();
        CloudFavoritesService cloud = new CloudFavoritesService();
        IAppPreferencesService prefs = cloud._prefs;
        CloudRestService api = cloud._service;
        CloudTokens tokens = api.loginGoogle("id-probe" + System.nanoTime()).execute().body();
        prefs.setDriveSignedIn(true);
        prefs.setDriveFavoritesEnabled(true);
        prefs.setCloudAccessToken("stale");
        prefs.setCloudRefreshToken("gone");
        SettingsDriveActivity drive = Robolectric.buildActivity(SettingsDriveActivity.class).setup().get();
        OttoBus.register(this);
        drive.iFavoritesService.addFavorite(1101);
        for (int i = 0; i < 60; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DBG count " + count + " signedIn " + prefs.isDriveSignedIn());
        for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DBG count " + count);
    }
}
