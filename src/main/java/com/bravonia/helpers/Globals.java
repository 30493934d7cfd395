/*
 * Application class that starts the process-wide pieces before any screen appears. onCreate stores
 * a static context, sets the database path, starts the Facebook and Fabric SDKs, builds the Dagger
 * component and applies the saved day or night theme. attachBaseContext installs MultiDex first.
 * Other code reaches these objects through getAppContext and get_mainComponent, which give null
 * until onCreate has run. A favourites list is also kept in memory.
 */
package com.bravonia.helpers;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bravonia.G;
import com.bravonia.IoC.DaggerMainComponent;
import com.bravonia.IoC.MainComponent;
import com.bravonia.IoC.MainModule;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class Globals extends Application {
    /**
     * Null until onCreate. The cast in getAppContext relies on the application context being this
     * Globals object.
     */
    private static Context context;
    /**
     * Held only in memory. add allows duplicates, and remove drops the first equal entry.
     */
    final List<String> favoriteList = new ArrayList<>();

    public List<String> getFavoriteList() {
        return favoriteList;
    }

    public void addToFavoriteList(String birdId) {
        this.favoriteList.add(birdId);
    }

    public void removeFromFavoriteList(String birdId) {
        this.favoriteList.remove(birdId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of setup so code reached from here can already call getAppContext.
        Globals.context = getApplicationContext();
        G.dbFilePath = getFilesDir().getAbsolutePath();
        FacebookSdk.sdkInitialize(this);
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        // Dagger injection initialization
        _mainComponent = DaggerMainComponent
                .builder()
                .mainModule(new MainModule(this))
                .build();
        // Reads the preference file used by AppSharedPreferenceService, defaulting to "Day". It
        // runs before any activity is created, so screens open in the saved mode.
        applyTheme(getSharedPreferences(G.APP_NAME, 0).getString("theme", "Day"));
    }

    /** Day or Night on the app's screens, from the "theme" that Settings stores. */
    public static void applyTheme(String theme) {
        // Exact, case-sensitive match: only "Night" selects night mode, and "night" or any other
        // value gives day.
        AppCompatDelegate.setDefaultNightMode("Night".equals(theme) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public MainComponent get_mainComponent() {
        return _mainComponent;
    }

    public static Globals getAppContext() {
        return (Globals) Globals.context;
    }

    private MainComponent _mainComponent;

    public void clearFavoriteList() {
        this.favoriteList.clear();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // loadable when onCreate sets up the SDKs.
        MultiDex.install(this);
    }
}
