/*
 * Holds flight and tail descriptions for one object: an integer illustration reference, a wingspan
 * range, tail texts and a flight pattern, all with plain getters and setters. The fields have
 * package access and are not checked, so strings stay null until set.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Flight {
    /**
     * Only an int is kept, as in Body and Head; this class does not resolve it to an Illustration.
     */
    int illustration;
    /**
     * The whole range is kept as one string, so its bounds are neither parsed nor checked against
     * each other here.
     */
    String wingspan_range;
    String tail_shape;
    String tail_pattern;
    String upper_tail;
    String under_tail;
    String flight_pattern;

    public int getIllustration() {
        return illustration;
    }

    public void setIllustration(int illustration) {
        this.illustration = illustration;
    }

    public String getFlight_pattern() {
        return flight_pattern;
    }

    public void setFlight_pattern(String flight_pattern) {
        this.flight_pattern = flight_pattern;
    }

    public String getWingspan_range() {
        return wingspan_range;
    }

    public void setWingspan_range(String wingspan_range) {
        this.wingspan_range = wingspan_range;
    }

    public String getTail_shape() {
        return tail_shape;
    }

    public void setTail_shape(String tail_shape) {
        this.tail_shape = tail_shape;
    }

    public String getTail_pattern() {
        return tail_pattern;
    }

    public void setTail_pattern(String tail_pattern) {
        this.tail_pattern = tail_pattern;
    }

    public String getUpper_tail() {
        return upper_tail;
    }

    public void setUpper_tail(String upper_tail) {
        this.upper_tail = upper_tail;
    }

    public String getUnder_tail() {
        return under_tail;
    }

    public void setUnder_tail(String under_tail) {
        this.under_tail = under_tail;
    }
}
