/*
 * A plain holder for one attribute row, filled through its setters. toIdItAttribute copies it into
 * the form the search screens use; nothing here checks the values.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import com.syveDor.SearchAPI.IdIt.IdItAttribute;

/**
 * One row of the Attributes table. DataType codes: 1 text, 2 image, 3 sound, 4 number.
 */
public class Attribute {
    private int id;
    private String title;
    /**
     * Expected to be one of the codes in the class comment, but no other value is rejected here.
     */
    private int dataType;
    private int priority;
    /**
     * Has no getter; its only reader is toIdItAttribute, which passes it on as the group id.
     */
    private int groupId;
    private String inAppKey;
    private String howToUse;
    private boolean filterable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getInAppKey() {
        return inAppKey;
    }

    public void setInAppKey(String inAppKey) {
        this.inAppKey = inAppKey;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    /**
     * The search drawer's form of this attribute; HowToUse becomes HowToSearch.
     */
    public IdItAttribute toIdItAttribute() {
        // Each call builds a new IdItAttribute, so later changes to the result do not touch this
        // row.
        IdItAttribute a = new IdItAttribute();
        // Every field is copied, and the only rename is howToUse into HowToSearch. A field added
        // to this class must also be copied here, or the search drawer will never see it.
        a.setId(id);
        a.setDataType(dataType);
        a.setFilterable(filterable);
        a.setPriority(priority);
        a.setTitle(title);
        a.setGroupId(groupId);
        a.setHowToSearch(howToUse);
        a.setInAppKey(inAppKey);
        return a;
    }
}
