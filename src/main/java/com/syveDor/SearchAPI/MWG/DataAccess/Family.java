/*
 * Holds one family record: an integer id and priority, a name, a group name in three language
 * variants and a Latin name, each with a getter and setter. The fields have package access, so
 * code in this package can assign them directly. No field is checked, so an unset int reads as 0
 * and an unset string as null.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Family {
    int FamilyID;
    /**
     * Only stored here; this class does not sort or compare anything by it.
     */
    int Priority;
    String FamilyName;
    String FamilyGroupName;
    String FamilyGroupName_FR;
    String FamilyGroupName_ES;
    String FamilyLatin;

    public int getFamilyID() {
        return FamilyID;
    }

    public void setFamilyID(int familyID) {
        FamilyID = familyID;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public String getFamilyGroupName() {
        return FamilyGroupName;
    }

    public void setFamilyGroupName(String familyGroupName) {
        FamilyGroupName = familyGroupName;
    }

    public String getFamilyGroupName_FR() {
        return FamilyGroupName_FR;
    }

    public void setFamilyGroupName_FR(String familyGroupName_FR) {
        FamilyGroupName_FR = familyGroupName_FR;
    }

    public String getFamilyGroupName_ES() {
        return FamilyGroupName_ES;
    }

    public void setFamilyGroupName_ES(String familyGroupName_ES) {
        FamilyGroupName_ES = familyGroupName_ES;
    }

    public String getFamilyLatin() {
        return FamilyLatin;
    }

    public void setFamilyLatin(String familyLatin) {
        FamilyLatin = familyLatin;
    }
}
