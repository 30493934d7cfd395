/*
 * A plain id and description pair. One class serves all four value tables, so a row alone does not
 * tell which table or data type it came from.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

/**
 * One row of TextValues, ImageValues, SoundValues or NumberValues.
 */
public class Value {
    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
