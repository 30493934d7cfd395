/*
 * Holds one illustration record: an integer id, a description, a string named x4, and creator,
 * headline, website and description metadata. All fields are private, with plain getters and
 * setters and no checks.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Illustration {
    private String description;
    private int id;
    /**
     * Returned exactly as set; this class gives it no format or meaning.
     */
    private String x4;
    private String metaCreator;
    private String metaHeadline;
    private String metaWebsite;
    /**
     * Kept separate from description above; the two are stored independently, and setting one
     * leaves the other unchanged.
     */
    private String metaDescription;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setX4(String x4) {
        this.x4 = x4;
    }

    public String getX4() {
        return x4;
    }

    public void setMetaCreator(String metaCreator) {
        this.metaCreator = metaCreator;
    }

    public String getMetaCreator() {
        return metaCreator;
    }

    public void setMetaHeadline(String metaHeadline) {
        this.metaHeadline = metaHeadline;
    }

    public String getMetaHeadline() {
        return metaHeadline;
    }

    public void setMetaWebsite(String metaWebsite) {
        this.metaWebsite = metaWebsite;
    }

    public String getMetaWebsite() {
        return metaWebsite;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getMetaDescription() {
        return metaDescription;
    }
}
