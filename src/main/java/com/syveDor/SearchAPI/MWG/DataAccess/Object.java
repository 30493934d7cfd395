/*
 * Holds one object's catalogue entry: an integer id, names and titles with French and Spanish
 * variants, sort and family numbers, codes, conservation text, artist, Latin name and family
 * details, each behind a getter and setter. Two instances are equal exactly when their ids match,
 * and hashCode returns the id, so hash-based collections treat records with the same id as one.
 * Because the class is named Object, any code in this package that writes Object means this class,
 * so java.lang.Object has to be spelled out in full, as equals does.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Object {
    private String Name;

    private int Id;
    private String title;
    private int sort;
    private int family;
    private String FName;
    private String LName;
    private String title_FR;
    private String FName_FR;
    private String LName_FR;
    private String title_ES;
    private String FName_ES;
    private String LName_ES;
    private String ITIS;
    private String CODE6;
    private String conservationText;
    private String artist;
    private String latinName;
    /**
     * Declared final, unlike the other accessors, so a subclass cannot override getName or
     * setName.
     */
    public final String getName() {
        return Name;
    }

    public final void setName(String name) {
        Name = name;
    }

    private String bandCode;

    public String getBandCode() {
        return bandCode;
    }

    public void setBandCode(String bandCode) {
        this.bandCode = bandCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getFamily() {
        return family;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFName() {
        return FName;
    }

    public void setLName(String lName) {
        LName = lName;
    }

    public String getLName() {
        return LName;
    }

    public void setTitle_FR(String title_FR) {
        this.title_FR = title_FR;
    }

    public String getTitle_FR() {
        return title_FR;
    }

    public void setFName_FR(String FName_FR) {
        this.FName_FR = FName_FR;
    }

    public void setLName_FR(String LName_FR) {
        this.LName_FR = LName_FR;
    }

    public void setTitle_ES(String title_ES) {
        this.title_ES = title_ES;
    }

    public void setFName_ES(String FName_ES) {
        this.FName_ES = FName_ES;
    }

    public void setLName_ES(String LName_ES) {
        this.LName_ES = LName_ES;
    }

    public void setITIS(String ITIS) {
        this.ITIS = ITIS;
    }

    public void setCODE6(String CODE6) {
        this.CODE6 = CODE6;
    }

    public void setConservationText(String conservationText) {
        this.conservationText = conservationText;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public String getFName_FR() {
        return FName_FR;
    }

    public String getLName_FR() {
        return LName_FR;
    }

    public String getTitle_ES() {
        return title_ES;
    }

    public String getFName_ES() {
        return FName_ES;
    }

    public String getLName_ES() {
        return LName_ES;
    }

    public String getITIS() {
        return ITIS;
    }

    public String getCODE6() {
        return CODE6;
    }

    public String getConservationText() {
        return conservationText;
    }

    public String getArtist() {
        return artist;
    }

    public String getLatinName() {
        return latinName;
    }

    /**
     * The parameter must be java.lang.Object to override the inherited equals; writing Object
     * would name this class and create an overload that collections never call.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        if (other == null)
            return false;
        // Comparing classes instead of using instanceof means an instance of a subclass never
        // equals a plain Object with the same id, which keeps equals symmetric.
        if (getClass() != other.getClass())
            return false;
        Object object = (Object) other;

        // Only the id counts: two instances with Id 7 but different titles are equal, so a HashSet
        // keeps only the first one added.
        return this.Id == object.getId();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal ids give equal hash codes; for example, Id 7 hashes
        // to 7.
        return this.Id;
    }

    private String familyName;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    private String general;

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getGeneral() {
        return general;
    }

    private String fullFamilyName;

    public void setFullFamilyName(String fullFamilyName) {
        this.fullFamilyName = fullFamilyName;
    }

    public String getFullFamilyName() {
        return fullFamilyName;
    }
}
