/*
 * Holds one photo record: its own integer ID, the id of the object it belongs to, a description,
 * an integer ValueID, and website, creator and headline metadata. All fields are private, with
 * plain getters and setters and no checks, so ints read as 0 and strings as null until set.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Photo {


    private int ID;

    public int getID() {
        return ID;
    }

    private int ObjectID;

    private String Description;

    /**
     * Only an int is kept here, not a Value, so the caller has to resolve it.
     */
    private int ValueID;

    private String MetaWebsite;

    private String MetaCreator;

    private String MetaHeadline;

    public int getObjectID() {
        return ObjectID;
    }

    public String getDescription() {
        return Description;
    }

    public int getValueID() {
        return ValueID;
    }

    public String getMetaWebsite() {
        return MetaWebsite;
    }

    public String getMetaCreator() {
        return MetaCreator;
    }

    public String getMetaHeadline() {
        return MetaHeadline;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public void setObjectID(int objectID) {
        this.ObjectID = objectID;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setValueID(int valueID) {
        this.ValueID = valueID;
    }

    public void setMetaWebsite(String metaWebsite) {
        this.MetaWebsite = metaWebsite;
    }

    public void setMetaCreator(String metaCreator) {
        this.MetaCreator = metaCreator;
    }

    public void setMetaHeadline(String metaHeadline) {
        this.MetaHeadline = metaHeadline;
    }
}
