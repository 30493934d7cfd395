/*
 * Runs the settings screen, where the user picks a language (English, French or Spanish) and a day
 * or night theme, switches autoplay, and opens the drive-sync and offline-access screens. The
 * language goes through the injected preferences service, while autoplay and theme go to the
 * SharedPreferences named by G.APP_NAME. The language read when the screen opens is kept so that,
 * on leaving, RESULT_OK is set only if it changed. The activity registers on the Otto bus in
 * onCreate and unregisters in onDestroy, and shows a snackbar when a download error is posted.
 */
package com.bravonia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navdrawer.SimpleSideDrawer;
import com.squareup.otto.Subscribe;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.pro.R;

import java.util.Objects;

import javax.inject.Inject;

public class Settings extends AbstractActivity {

    SimpleSideDrawer mSlidingMenu;

    SharedPreferences prefs;

    /**
     * Language code read by LoadPrefs when the screen is created; onBackPressed compares it with
     * the current code to decide the result.
     */
    String tempLan;

    /**
     * Check-mark images. LoadPrefs shows the one matching the stored value, and CheckLanguage and
     * CheckTheme make exactly one visible per group.
     */
    ImageView imgEn,imgFr,imgEs ,imgDay, imgNight;
    ToggleButton autoplay;
    RelativeLayout CheckEn, CheckFr, CheckEs, CheckDay, CheckNight;
    View rowDriveSync;
    View rowOffline;

    @Inject
    IAppPreferencesService _prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((Globals) getApplication()).get_mainComponent().inject(this);
        OttoBus.register(this);
        ButterKnife.bind(this);

        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        SlidingDrawerBuilder slidingDrawerBuilder = new SlidingDrawerBuilder(this, mSlidingMenu, _prefs);
        slidingDrawerBuilder.setSelectedItem(SlidingDrawerBuilder.Item.SETTINGS);
        slidingDrawerBuilder.build();

        imgEn = (ImageView)findViewById(R.id.imgEn);
        imgEs = (ImageView)findViewById(R.id.imgEs);
        imgFr = (ImageView)findViewById(R.id.imgFr);
        imgDay = (ImageView)findViewById(R.id.imgDay);
        imgNight = (ImageView)findViewById(R.id.imgNight);

        CheckEn = (RelativeLayout)findViewById(R.id.CheckEnglish);
        CheckEs = (RelativeLayout)findViewById(R.id.CheckSpanish);
        CheckFr = (RelativeLayout)findViewById(R.id.CheckFrancais);
        CheckDay = (RelativeLayout)findViewById(R.id.CheckDay);
        CheckNight = (RelativeLayout)findViewById(R.id.CheckNight);
        rowDriveSync = findViewById(R.id.row_cloud_sync);
        rowOffline = findViewById(R.id.row_offline_access);


        autoplay = (ToggleButton) findViewById(R.id.toggleAutoPlay);

        prefs = getSharedPreferences(G.APP_NAME, 0);

        // Must run after every findViewById above, because it dereferences the image fields.
        LoadPrefs();

        autoplay.setChecked(prefs.getBoolean("AutoPlay", false));

        // Writes the toggle's new checked state under "AutoPlay"; apply() saves asynchronously.
        autoplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (autoplay.isChecked()) {
                    prefs.edit().putBoolean("AutoPlay", true).apply();
                } else {
                    prefs.edit().putBoolean("AutoPlay", false).apply();
                }
            }
        });

        CheckEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckLanguage(1);
                // The codes written here ("", "-FR", "-ES") must match the cases in LoadPrefs, or
                // no mark appears when the screen reopens.
                _prefs.setLanguage("");
            }
        });


        CheckFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckLanguage(2);
                _prefs.setLanguage("-FR");
            }
        });

        CheckEs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckLanguage(3);
                _prefs.setLanguage("-ES");
            }
        });

        CheckDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckTheme(1);
                // The theme name is saved, applied globally, and then the delegate reapplies
                // day/night mode to this activity.
                prefs.edit().putString("theme", "Day").apply();
                Globals.applyTheme("Day");
                getDelegate().applyDayNight();
            }
        });

        CheckNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckTheme(2);
                prefs.edit().putString("theme", "Night").apply();
                Globals.applyTheme("Night");
                getDelegate().applyDayNight();
            }
        });

        rowDriveSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent driveActivity = new Intent(Settings.this, SettingsDriveActivity.class);
                startActivity(driveActivity);
            }
        });

        rowOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent offlineActivity = new Intent(Settings.this, SettingsOffline.class);
                startActivity(offlineActivity);
            }
        });

    }


    @OnClick(R.id.buttonMenu)
    public void toggleLeftDrawer(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @Override
    protected void onDestroy() {
        OttoBus.unregister(this);
        super.onDestroy();
    }

    /**
     * While registered, Otto calls this for each posted DownloadErrorMessage; the snackbar stays
     * until dismissed and offers an "Info" action.
     */
    @Subscribe
    public void downloadErrorMessage(DownloadErrorMessage msg) {
        Log.v("AbstractActivity", "downloadErrorMessage");
        String error = "Error Downloading DB";
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Info", new DownloadErrorMessageSnackbarHandler());
        snackbar.show();
    }

    private void LoadPrefs() {

        tempLan = _prefs.getLanguage();

        // A code matching none of the three cases changes no mark, leaving the images as the
        // layout set them.
        switch (tempLan) {

            case "":
               imgEn.setVisibility(View.VISIBLE);
                break;
            case "-FR":
                imgFr.setVisibility(View.VISIBLE);
                break;
            case "-ES":
                imgEs.setVisibility(View.VISIBLE);
                break;

        }

        // Falls back to "Day" when no theme has been stored.
        String theme = prefs.getString("theme", "Day");

        switch (theme) {
            case "Day":
                imgDay.setVisibility(View.VISIBLE);
                break;
            case "Night":
                imgNight.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 1 is English, 2 French and 3 Spanish; any other value leaves the marks unchanged.
     */
    private void CheckLanguage(int language) {

        switch (language) {

            case 1:
                imgEn.setVisibility(View.VISIBLE);
                imgFr.setVisibility(View.INVISIBLE);
                imgEs.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imgEn.setVisibility(View.INVISIBLE);
                imgFr.setVisibility(View.VISIBLE);
                imgEs.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imgEn.setVisibility(View.INVISIBLE);
                imgFr.setVisibility(View.INVISIBLE);
                imgEs.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 1 is Day and 2 is Night; other values change nothing.
     */
    private void CheckTheme(int theme) {

        switch (theme) {

            case 1:
                imgDay.setVisibility(View.VISIBLE);
                imgNight.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imgDay.setVisibility(View.INVISIBLE);
                imgNight.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer, and only a back press with the drawer closed
        // leaves the screen.
        if (!mSlidingMenu.isClosed()) {
            mSlidingMenu.closeLeftSide();
        } else {
            // Objects.equals tolerates nulls. For example, if the screen opened with "" and the
            // user picked French, "-FR" differs and RESULT_OK is set; if the user switched back to
            // English before leaving, the codes match and no result is set.
            if (!Objects.equals(tempLan, _prefs.getLanguage())) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
    }
}
