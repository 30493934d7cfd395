/*
 * Plain mutable record of a registration: names, contact details, platform and device information,
 * location, app version, comments and two flags. Each field has one getter and one setter that
 * read or store the value as given, with no checks or conversion, so null and empty strings are
 * accepted.
 */
package com.bravonia.model;

public class Registration {
    /**
     * String fields stay null until their setter is called.
     */
    private String FName;
    private String LName;
    private String Platform;
    private String syveDor;
    private String Other;
    /**
     * Name is kept independently of FName and LName; none of the three is derived from the others.
     */
    private String Name;
    /**
     * OptIn and SyveDorLiteTrial default to false when never set.
     */
    private boolean OptIn;
    private String Email;
    private String HeardOf;
    private String Phone;
    /**
     * UUID is only a string here; nothing checks its format or generates it.
     */
    private String UUID;
    private String OS;
    private String Model;
    /**
     * Coordinates are plain doubles that read 0.0 when never set, the same as a real zero. They
     * accept any value, including ones outside the usual latitude and longitude ranges.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Version is held as text, not parsed as a number.
     */
    private String Version;
    private String Comments;
    private boolean SyveDorLiteTrial;


    public String getFName() {
        return FName;
    }

    public void setFName(String value) {
        this.FName=value;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String value) {
        this.LName=value;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String value) {
        this.Platform=value;
    }

    /**
     * Accessor names follow the field names, so syveDor gives getiBird/setiBird while SyveDorLiteTrial
     * gives isSyveDorLiteTrial.
     */
    public String getiBird() {
        return syveDor;
    }

    public void setiBird(String syveDor) {
        this.syveDor = syveDor;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String value) {
        this.Other=value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name=value;
    }

    public boolean isOptIn() {
        return OptIn;
    }

    public void setOptIn(boolean value) {
        this.OptIn=value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email=value;
    }

    public String getHeardOf() {
        return HeardOf;
    }

    public void setHeardOf(String value) {
        this.HeardOf=value;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        this.Phone=value;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String value) {
        this.UUID=value;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String value) {
        this.OS=value;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String value) {
        this.Model=value;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double value) {
        this.Latitude=value;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double value) {
        this.Longitude=value;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String value) {
        this.Version=value;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String value) {
        this.Comments=value;
    }

    public boolean isSyveDorLiteTrial() {
        return SyveDorLiteTrial;
    }

    /**
     * The two flags are primitive booleans, so once set they can't return to an unset state, only
     * to false.
     */
    public void setSyveDorLiteTrial(boolean value) {
        this.SyveDorLiteTrial=value;
    }


}
