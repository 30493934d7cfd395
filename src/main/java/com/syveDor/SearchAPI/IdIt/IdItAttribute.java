/*
 * Serializable description of one searchable attribute: id, title, data type, priority, group id,
 * filterable flag, a how-to-search text and an in-app key, all set and read through plain
 * accessors. Instances sort by priority alone, lowest first, regardless of id or title.
 */
package com.syveDor.SearchAPI.IdIt;

import java.io.Serializable;

public class IdItAttribute implements Comparable<IdItAttribute>,Serializable {
    private int Id;

    public boolean isFilterable() {
        return Filterable;
    }

    public void setFilterable(boolean filterable) {
        Filterable = filterable;
    }

    private boolean Filterable;

    public int getId(){ return Id; }
    public void setId(int id){ Id = id; }

    public void setTitle(String value){ title = value; }
    public String getTitle(){ return title; }
    private String title;
    
    public void setDataType(int value){ dataType = value; }
    public int getDataType(){ return dataType; }
    private int dataType;
    
    public void setPriority(int value){ priority = value; }
    public int getPriority(){ return priority; }
    private int priority;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    private int groupId;

    public String getHowToSearch() {
        return howToSearch;
    }

    public void setHowToSearch(String howToSearch) {
        this.howToSearch = howToSearch;
    }

    private String howToSearch;

    public String getInAppKey() {
        return inAppKey;
    }

    public void setInAppKey(String inAppKey) {
        this.inAppKey = inAppKey;
    }

    private String inAppKey;

	/**
	 * Compares priorities explicitly rather than subtracting them, so extreme values cannot
	 * overflow; for example priorities 1 and 3 return -1. Equal priorities return 0, and since
	 * equals is not overridden, a TreeSet would keep only one attribute per priority.
	 */
	@Override
	public int compareTo(IdItAttribute arg0) {
		if(this.getPriority() > arg0.getPriority()){
			return 1;
		}else if(this.getPriority() < arg0.getPriority()){
			return -1;
		}
		return 0;
	}

}
