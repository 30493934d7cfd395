/*
 * Carries body measurements and plumage descriptions for one object, as an integer illustration
 * reference and string fields, each with a plain getter and setter. The fields have package
 * access, so classes in the same package can set them without the setters, and an unset string
 * stays null.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Body {
    int illustration;
    /**
     * The accessor names repeat this spelling exactly, getLenght_range and setLenght_range, so
     * callers must use it as written.
     */
    String lenght_range;
    /**
     * Stored as text rather than a number, so units or ranges pass through unchanged.
     */
    String weight;
    String color_primary;
    String size;
    String underparts;
    String upperparts;
    String belly_pattern;
    String back_pattern;

    public int getIllustration() {
        return illustration;
    }

    public void setIllustration(int illustration) {
        this.illustration = illustration;
    }

    public String getLenght_range() {
        return lenght_range;
    }

    public void setLenght_range(String lenght_range) {
        this.lenght_range = lenght_range;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getColor_primary() {
        return color_primary;
    }

    public void setColor_primary(String color_primary) {
        this.color_primary = color_primary;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnderparts() {
        return underparts;
    }

    public void setUnderparts(String underparts) {
        this.underparts = underparts;
    }

    public String getUpperparts() {
        return upperparts;
    }

    public void setUpperparts(String upperparts) {
        this.upperparts = upperparts;
    }

    public String getBelly_pattern() {
        return belly_pattern;
    }

    public void setBelly_pattern(String belly_pattern) {
        this.belly_pattern = belly_pattern;
    }

    public String getBack_pattern() {
        return back_pattern;
    }

    public void setBack_pattern(String back_pattern) {
        this.back_pattern = back_pattern;
    }
}
