/*
 * Implements the app's preference interface on one private SharedPreferences file. The interface
 * methods are thin wrappers over typed get and set helpers, and each helper uses a KEY constant's
 * toString() as the stored key. A few methods add logic: the download popup can be postponed for a
 * day, the BAM trial is timed from its first use, language codes are normalised, and the streaming
 * URL patterns are built in code. Writes use apply(), so later reads see new values at once while
 * the disk write finishes in the background.
 */
package com.bravonia.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonia.G;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppSharedPreferenceService implements IAppPreferencesService
{
    /**
     * Opened through the application context, so the service does not hold an Activity. Globals
     * opens the same G.APP_NAME file to read "theme".
     */
    private final SharedPreferences _sharedPrefs;
    private final ISupportedFeaturesByDatabase _supportedFeatures;

    public AppSharedPreferenceService(Context context, ISupportedFeaturesByDatabase supportedFeatures)
    {
        _sharedPrefs = context.getApplicationContext().getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
        this._supportedFeatures = supportedFeatures;
    }

    /**
     * A key that was never written reads as false here, as 0 in getInt and getLong, and as "" in
     * getString.
     */
    private boolean getBool(KEY key)
    {
        return _sharedPrefs.getBoolean(key.toString(), false);
    }

    private void setBool(KEY key, boolean value)
    {
        _sharedPrefs.edit().putBoolean(key.toString(), value).apply();
    }

    private int getInt(KEY key)
    {
        return _sharedPrefs.getInt(key.toString(), 0);
    }

    private void setInt(KEY key, int value)
    {
        _sharedPrefs.edit().putInt(key.toString(), value).apply();
    }

    private long getLong(KEY key)
    {
        return _sharedPrefs.getLong(key.toString(), 0);
    }

    private void setLong(KEY key, long value)
    {
        _sharedPrefs.edit().putLong(key.toString(), value).apply();
    }

    private String getString(KEY key)
    {
        return _sharedPrefs.getString(key.toString(), "");
    }

    private String getString(KEY key, String defaultValue)
    {
        return _sharedPrefs.getString(key.toString(), defaultValue);
    }

    private void setString(KEY key, String value)
    {
        _sharedPrefs.edit().putString(key.toString(), value).apply();
    }

    private int getInt(KEY key, int defaultValue)
    {
        return _sharedPrefs.getInt(key.toString(), defaultValue);
    }

    @Override
    public boolean isDriveNotesEnabled()
    {
        return getBool(KEY.DRIVE_NOTES);
    }

    @Override
    public boolean isDriveFavoritesEnabled()
    {
        return getBool(KEY.DRIVE_FAVORITES);
    }

    @Override
    public void setDriveNotesEnabled(final boolean enable)
    {
        setBool(KEY.DRIVE_NOTES, enable);
    }

    @Override
    public void setDriveFavoritesEnabled(final boolean enable)
    {
        setBool(KEY.DRIVE_FAVORITES, enable);
    }

    @Override
    public boolean isDriveSignedIn()
    {
        return getBool(KEY.DRIVE_SIGNED_IN);
    }

    @Override
    public void setDriveSignedIn(final boolean signedIn)
    {
        setBool(KEY.DRIVE_SIGNED_IN, signedIn);
    }

    @Override
    public String getGoogleAuthToken()
    {
        return getString(KEY.GOOGLE_AUTH_TOKEN);
    }

    @Override
    public void setGoogleAuthToken(final String authToken)
    {
        setString(KEY.GOOGLE_AUTH_TOKEN, authToken);
    }

    @Override
    public String getGoogleEmail()
    {
        return getString(KEY.GOOGLE_EMAIL);
    }

    @Override
    public void setGoogleEmail(final String email)
    {
        setString(KEY.GOOGLE_EMAIL, email);
    }

    @Override
    public String getCloudAccessToken()
    {
        return getString(KEY.CLOUD_AUTH_TOKEN);
    }

    @Override
    public String getCloudRefreshToken()
    {
        return getString(KEY.CLOUD_REFRESH_TOKEN);
    }

    @Override
    public void setCloudAccessToken(final String authToken)
    {
        setString(KEY.CLOUD_AUTH_TOKEN, authToken);
    }

    @Override
    public void setCloudRefreshToken(final String refreshToken)
    {
        setString(KEY.CLOUD_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Replaced on every call, so it only ever holds the last object returned.
     */
    private StreamingPatterns patternCache;
    @Override
    public StreamingPatterns getStreamingPatterns() {
        // Built fresh each time rather than read from preferences. Each pattern ends with the
        // literal "{0}", which the caller substitutes.
        patternCache = new StreamingPatterns();
        String host = "http://assets.fieldguide.example";

        patternCache.setImages(host+"/api/image/"+"birds_na_147" + "/image/" + "{0}");
        patternCache.setIcons(host+"/api/attribute/"+"birds_na_147" + "/image/" + "{0}");
        patternCache.setSounds(host+"/api/sound/"+"birds_na_147" + "/sound/" + "{0}");

        return patternCache;
    }

    @Override
    public String getObbLocation()
    {
        return getString(KEY.OBB_LOCATION, "");
    }

    @Override
    public void setObbLocation(final String location)
    {
        setString(KEY.OBB_LOCATION, location);
    }

    @Override
    public boolean getReadStreamingMessage()
    {
        return getBool(KEY.READ_STREAMING_MESSAGE);
    }

    @Override
    public void setReadStreamingMessage()
    {
        setBool(KEY.READ_STREAMING_MESSAGE, true);
    }

    @Override
    public void setDatabaseDownloadPopupDismissed()
    {
        setBool(KEY.DATABASE_DOWNLOAD_POPUP, true);
    }
    @Override
    public boolean getDatabaseDownloadPopupDismissed()
    {
        return getBool(KEY.DATABASE_DOWNLOAD_POPUP);
    }

    @Override
    public boolean isBamEnabled()
    {
        return getBool(KEY.IAP_BAM_AVAILABLE);
    }

    @Override
    public void setBamEnabled(final boolean enable)
    {
        setBool(KEY.IAP_BAM_AVAILABLE, enable);
    }

    @Override
    public boolean isTodEnabled()
    {
        return getBool(KEY.IAP_TOD_AVAILABLE);
    }

    @Override
    public void setMexicanOwlsPurchased(boolean purchased) {
        setBool(KEY.IAP_MEXICANOWLS_AVAILABLE, purchased);
    }

    @Override
    public boolean isMexicanOwlsPurchased() {
        return getBool(KEY.IAP_MEXICANOWLS_AVAILABLE);
    }
    @Override
    public void setTodEnabled(final boolean enable)
    {
        setBool(KEY.IAP_TOD_AVAILABLE, enable);
    }

    @Override
    public boolean shouldShowDatabasePopup()
    {
        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        // True until the popup is dismissed, and after that always false.
        // SHOW_DOWNLOAD_POPUP_LATER defaults to 0, so before any postponement the time check
        // always passes.
        return  (!(getDatabaseDownloadPopupDismissed())) && (currentTime > this.getLong(KEY.SHOW_DOWNLOAD_POPUP_LATER));
    }

    @Override
    public int getSortMode()
    {
        return getInt(KEY.VIEW_SORT_MODE, 1);
    }

    @Override
    public String getLanguage()
    {
        // Only "" and "-ES" come back unchanged. Any other stored value, such as "EN", is reported
        // as "-FR".
        String str=getString(KEY.VIEW_LANGUAGE, "");
        if(str.equals("")) return "";
        if(str.equals("-ES")) return "-ES";
        return "-FR";
    }

    @Override
    public void setSortMode(final int sortMode)
    {
        setInt(KEY.VIEW_SORT_MODE, sortMode);
    }

    @Override
    public void setDatabaseDownloadPopupLater() {

        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, so the popup is suppressed for 24 hours from now.
        this.setLong(KEY.SHOW_DOWNLOAD_POPUP_LATER, currentTime + (1000 * 60 * 60 * 24));

    }

    @Override
    public void setLanguage(final String lang){
        setString(KEY.VIEW_LANGUAGE, lang);
    }

    @Override
    public int getViewType()
    {
        return getInt(KEY.VIEW_TYPE, 2);
    }

    @Override
    public void setViewType(final int viewType)
    {
        setInt(KEY.VIEW_TYPE, viewType);
    }

    @Override
    public void setFirstBamUse() {
        // Records only the first use. Later calls leave the start time alone, so the trial cannot
        // be restarted here.
        if (getLong(KEY.BAM_TRIAL_TIMESTAMP) == 0)
        {
            setLong(KEY.BAM_TRIAL_TIMESTAMP, System.currentTimeMillis());
        }
    }

    @Override
    public long getBamTrialMillisLeft()
    {
        // 0 means the trial never started, and then 0 ms is reported rather than a full week.
        final Long msFirstBamTrialUse = getLong(KEY.BAM_TRIAL_TIMESTAMP);
        if (msFirstBamTrialUse == 0) return 0;

        final long msSevenDays = TimeUnit.DAYS.toMillis(7);
        // Started three days ago gives 604,800,000 − 259,200,000 = 345,600,000 ms. After seven
        // days the result goes negative.
        return msFirstBamTrialUse + msSevenDays - System.currentTimeMillis();
    }

    /**
     * Constant false regardless of stored flags. Purchase state is read separately, e.g. through
     * isMexicanOwlsPurchased.
     */
    @Override
    public boolean isAddOnsEnabled() {
        return false;
    }
    @Override
    public boolean isMexicanOwlsEnabled() {
        return false;
    }

    /**
     * The stored key is each constant's toString(). That is its name unless overridden, so
     * renaming a constant without an override makes existing saved values unreadable.
     */
    enum KEY
    {
        //Drive
        DRIVE_SIGNED_IN,
        DRIVE_NOTES,
        DRIVE_FAVORITES,
        GOOGLE_AUTH_TOKEN,
        GOOGLE_EMAIL,
        CLOUD_AUTH_TOKEN,
        CLOUD_REFRESH_TOKEN,
        // API
        STREAMING_PATTERN_SOUNDS,
        STREAMING_PATTERN_IMAGES,
        STREAMING_PATTERN_ICONS,
        OBB_LOCATION,
        // MISC
        READ_STREAMING_MESSAGE,
        DATABASE_DOWNLOAD_POPUP,
        // IAP
        IAP_BAM_AVAILABLE,
        BAM_TRIAL_TIMESTAMP,
        SHOW_DOWNLOAD_POPUP_LATER,
        /**
         * These three keep fixed key strings, so the stored names do not follow the constant
         * names.
         */
        VIEW_SORT_MODE {
            public String toString() {
                return "SortMode";
            }
        },
        VIEW_LANGUAGE {
            public String toString() {
                return "lan";
            }
        },
        VIEW_TYPE {
            public String toString() {
                return "TypeView";
            }
        },
        IAP_TOD_AVAILABLE, TOD_FREE, IAP_MEXICANOWLS_AVAILABLE
    }
}
