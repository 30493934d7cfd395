/*
 * Contract for app-wide settings, mostly as getter and setter pairs. It covers view and sort
 * modes, the storage location, popup and message state, feature and purchase flags, trial time,
 * language, cloud sign-in state, tokens and the Google email, plus streaming patterns.
 */
package com.bravonia.helpers;

public interface IAppPreferencesService 
{
	public void setViewType(int viewType);
	public int getViewType();
	public void setSortMode(int sortMode);
	public int getSortMode();
	public void setObbLocation(String path);
	public String getObbLocation();
	public void setDatabaseDownloadPopupLater();
	public void setDatabaseDownloadPopupDismissed();
	public boolean getDatabaseDownloadPopupDismissed();
	public boolean shouldShowDatabasePopup();
	public boolean isTodEnabled();
	public boolean getReadStreamingMessage();
	public void setReadStreamingMessage();
	public void setTodEnabled(boolean enabled);
	public boolean isDriveFavoritesEnabled();
	public boolean isDriveNotesEnabled();
	public void setDriveFavoritesEnabled(boolean enabled);
	public void setDriveNotesEnabled(boolean enabled);
	public void setMexicanOwlsPurchased(boolean v);
	public boolean isMexicanOwlsEnabled();
	public boolean isMexicanOwlsPurchased();
	public boolean isAddOnsEnabled();
	/**
	 * GoogleLoginActivity sets this to true only in signInComplete and to false in signOut, and
	 * startDriveLogin reads it to choose between the two.
	 */
	public void setDriveSignedIn(boolean signedIn);
	public boolean isDriveSignedIn();
	public void setBamEnabled(boolean bamEnabled);
	public void setFirstBamUse();
	public boolean isBamEnabled();
	public long getBamTrialMillisLeft();
	public void setLanguage(String language);
	public String getLanguage();
	public void setGoogleAuthToken(String authToken);
	public String getGoogleAuthToken();
	/**
	 * On successful sign-in this receives CloudTokens' access value, the same string that
	 * setGoogleAuthToken receives.
	 */
	public void setCloudAccessToken(String authToken);
    public String getCloudAccessToken();
    public void setCloudRefreshToken(String authToken);
    public String getCloudRefreshToken();
    public void setGoogleEmail(String email);
	public String getGoogleEmail();

	StreamingPatterns getStreamingPatterns();
}
