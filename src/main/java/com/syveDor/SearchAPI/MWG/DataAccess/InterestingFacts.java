/*
 * Pairs one fact text with the integer id of the object it belongs to; both fields have package
 * access and are not checked.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class InterestingFacts {
    int ObjectID;
    String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }
}
