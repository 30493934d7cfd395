/*
 * Mutable holder pairing an int ID with a description string; unset values read as 0 and null.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class SimilarSound {
    int ID;
    String Description;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


}
