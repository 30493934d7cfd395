/*
 * Holds the descriptive text for one object as plain strings keyed by an integer object id, with a
 * getter and setter for each field and no logic of its own. Every field except timeOfDayNotes has
 * no access modifier, so other classes in this package can read and write them directly without
 * the setters. Nothing is validated or defaulted, so an unset string stays null and an unset
 * ObjectID stays 0.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class BehaveObject {
    /**
     * Starts at 0, so a 0 here can also mean the id was never set.
     */
    int ObjectID;
    String Overview;
    String RangeAndHabitat;
    String BreedingAndNesting;
    String ForagingAndFeeding;
    String ReadilyEats;
    String SimilarSpecies;
    String BreedingLocation;
    String BreedingType;
    String EggColor;
    /**
     * Kept as text rather than a number, so a value such as a range is stored exactly as supplied,
     * and callers must parse it themselves before doing arithmetic.
     */
    String NumberOfEggs;
    /**
     * Also text, for the same reason as NumberOfEggs.
     */
    String IncubationDays;
    String EggIncubator;
    String NestMaterial;
    String Vocalization;
    String Migration;
    /**
     * Private, unlike the fields above it, so other code in the package can reach it only through
     * getTimeOfDayNotes and setTimeOfDayNotes.
     */
    private String timeOfDayNotes;

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    public String getOverview() {
        return Overview;
    }

    public void setOverview(String overview) {
        Overview = overview;
    }

    public String getRangeAndHabitat() {
        return RangeAndHabitat;
    }

    public void setRangeAndHabitat(String rangeAndHabitat) {
        RangeAndHabitat = rangeAndHabitat;
    }

    public String getBreedingAndNesting() {
        return BreedingAndNesting;
    }

    public void setBreedingAndNesting(String breedingAndNesting) {
        BreedingAndNesting = breedingAndNesting;
    }

    public String getForagingAndFeeding() {
        return ForagingAndFeeding;
    }

    public void setForagingAndFeeding(String foragingAndFeeding) {
        ForagingAndFeeding = foragingAndFeeding;
    }

    public String getReadilyEats() {
        return ReadilyEats;
    }

    public void setReadilyEats(String readilyEats) {
        ReadilyEats = readilyEats;
    }

    public String getSimilarSpecies() {
        return SimilarSpecies;
    }

    public void setSimilarSpecies(String similarSpecies) {
        SimilarSpecies = similarSpecies;
    }

    public String getBreedingLocation() {
        return BreedingLocation;
    }

    public void setBreedingLocation(String breedingLocation) {
        BreedingLocation = breedingLocation;
    }

    public String getBreedingType() {
        return BreedingType;
    }

    public void setBreedingType(String breedingType) {
        BreedingType = breedingType;
    }

    public String getEggColor() {
        return EggColor;
    }

    public void setEggColor(String eggColor) {
        EggColor = eggColor;
    }

    public String getNumberOfEggs() {
        return NumberOfEggs;
    }

    public void setNumberOfEggs(String numberOfEggs) {
        NumberOfEggs = numberOfEggs;
    }

    public String getIncubationDays() {
        return IncubationDays;
    }

    public void setIncubationDays(String incubationDays) {
        IncubationDays = incubationDays;
    }

    public String getEggIncubator() {
        return EggIncubator;
    }

    public void setEggIncubator(String eggIncubator) {
        EggIncubator = eggIncubator;
    }

    public String getNestMaterial() {
        return NestMaterial;
    }

    public void setNestMaterial(String nestMaterial) {
        NestMaterial = nestMaterial;
    }

    public String getVocalization() {
        return Vocalization;
    }

    public void setVocalization(String vocalization) {
        Vocalization = vocalization;
    }

    public String getMigration() {
        return Migration;
    }

    public void setMigration(String migration) {
        Migration = migration;
    }

    public String getTimeOfDayNotes() {
        return timeOfDayNotes;
    }

    public void setTimeOfDayNotes(String timeOfDayNotes) {
        // The this. prefix is needed because the parameter has the same name as the field and
        // would otherwise shadow it.
        this.timeOfDayNotes = timeOfDayNotes;
    }
}
