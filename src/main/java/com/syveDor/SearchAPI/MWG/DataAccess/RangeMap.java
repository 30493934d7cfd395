/*
 * Pairs a range map's own integer id and the id of the object it belongs to with a paragraph of
 * text; the fields have package access and plain accessors.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class RangeMap {
    int RangeMapID;
    String paragraph;
    int ObjectID;

    public int getRangeMapID() {
        return RangeMapID;
    }

    public void setRangeMapID(int rangeMapID) {
        RangeMapID = rangeMapID;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }
}
