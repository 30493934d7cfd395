/*
 * Mutable record of one entry's names, codes, family data and text, set and read through plain
 * getters and setters. Its natural order and the TITLE comparator both compare title strings with
 * String.compareTo, which is case-sensitive and goes by UTF-16 code unit, so "Zebra" sorts before
 * "apple". A null title on either side throws NullPointerException while sorting.
 */
package com.syveDor.SearchAPI.IdIt;

import java.util.Comparator;

public class IdItObject implements Comparable<IdItObject> {
    /**
     * Name and title are separate fields; setting one never changes the other, and only title
     * affects ordering.
     */
    private String Name;
    private String bandCode;

    private int Id;
    private String artist;
    private String latinName;
    private String title;
    private int sort;
    /**
     * family, familyName and fullFamilyName are set independently; nothing here ties the number to
     * either name.
     */
    private int family;
    private String familyName;
    private String fullFamilyName;
    private String general;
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
	
	/**
	 * getName and setName are final, unlike the other accessors, so subclasses cannot override
	 * them.
	 */
	public final String getName() {
		return this.Name;
	}

	public final void setName(String value) {
		this.Name = value;
	}
    public String getBandCode(){
        return bandCode;
    }

    public void setBandCode(String bandCode){ this.bandCode = bandCode; }

    public int getId(){ return Id; }
    public void setId(int id){ Id = id; }

    public void setTitle(String value){ title = value; }
    public String getTitle(){ return title; }

    public void setSort(int value){ sort = value; }
    public int getSort(){ return sort; }

    public void setFamily(int value){ family = value; }
    public int getFamily(){ return family; }

    public void setFName(String fName){ FName = fName; }
    public String getFName(){ return FName; }

    public void setLName(String lName){ LName = lName; }
    public String getLName(){ return LName; }

    public void setTitle_FR(String fr){ title_FR = fr; }
    public String getTitle_FR(){ return title_FR; }

    public void setFName_FR(String fr){ FName_FR = fr; }
    public String getFName_FR(){ return FName_FR; }

    public void setLName_FR(String fr){ LName_FR = fr; }
    public String getLName_FR(){ return LName_FR; }

    public void setTitle_ES(String value){ title_ES = value; }
    public String getTitle_ES(){ return title_ES; }

    public void setFName_ES(String fName){ FName_ES = fName; }
    public String getFName_ES(){ return FName_ES; }

    public void setLName_ES(String lName){ LName_ES = lName; }
    public String getLName_ES(){ return LName_ES; }

    public void setITIS(String itis){ ITIS = itis; }
    public String getITIS(){ return ITIS; }

    public void setCODE6(String code6){ CODE6 = code6; }
    public String getCODE6(){ return CODE6; }

    public void setConservationText(String text){ conservationText = text; }
    public String getConservationText(){ return conservationText; }

    public void setArtist(String value){ artist = value; }
    public String getArtist(){ return artist; }

    public void setLatinName(String value){ latinName = value; }
    public String getLatinName(){ return latinName; }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFullFamilyName() {
        return fullFamilyName;
    }

    public void setFullFamilyName(String fullFamilyName) {
        this.fullFamilyName = fullFamilyName;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getGeneral(){
        return this.general;
    }

/**
 * Delegates to TITLE so natural ordering and the named comparator always agree. Since equals is
 * not overridden, two objects with equal titles compare as 0 yet stay unequal, and a TreeSet or
 * TreeMap built on this order keeps only one of them.
 */
@Override
		public int compareTo(IdItObject another) {
			return Comparators.TITLE.compare(this, another);
		}
	
	/**
	 * TITLE is a stateless comparator held in one static instance, so it can be shared across
	 * threads and sorts.
	 */
	public static class Comparators {
		    public static final Comparator<IdItObject> TITLE = new Comparator<IdItObject>() {
	            @Override
	            public int compare(IdItObject o1, IdItObject o2) {
	                // Reads the field directly rather than calling getTitle, so a subclass
	                // overriding getTitle does not change the ordering.
	                return o1.title.compareTo(o2.title);
	            }
	        };
	}

}
