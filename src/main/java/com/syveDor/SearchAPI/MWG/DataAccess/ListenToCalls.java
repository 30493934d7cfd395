/*
 * Describes one recorded call: its own integer id, the id of the object it belongs to, and texts
 * for the title, description, Recorddist, location abbreviation, vocalization and call text. The
 * fields have package access, with a getter and setter each and no checks, so both ids read 0
 * until set.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class ListenToCalls {
    int ListenToCallID;
    int ObjectID;
    String Title;
    String Description;
    String Recorddist;
    String Location_abbr;
    String Vocalization;
    /**
     * Separate from the callText held by General; setting one does not change the other.
     */
    String CallText;

    public int getListenToCallID() {
        return ListenToCallID;
    }

    public void setListenToCallID(int listenToCallID) {
        ListenToCallID = listenToCallID;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRecorddist() {
        return Recorddist;
    }

    public void setRecorddist(String recorddist) {
        Recorddist = recorddist;
    }

    public String getLocation_abbr() {
        return Location_abbr;
    }

    public void setLocation_abbr(String location_abbr) {
        Location_abbr = location_abbr;
    }

    public String getVocalization() {
        return Vocalization;
    }

    public void setVocalization(String vocalization) {
        Vocalization = vocalization;
    }

    public String getCallText() {
        return CallText;
    }

    public void setCallText(String callText) {
        CallText = callText;
    }
}
