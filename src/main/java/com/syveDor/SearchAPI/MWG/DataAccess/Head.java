/*
 * Holds head features for one object: an integer illustration reference plus shape or colour texts
 * for the bill, eye, head pattern, crown, forehead, nape, throat and cere, each with a getter and
 * setter. The fields have package access and nothing is validated, so an unset string is null.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class Head {
    int illustration;
    String bill_shape;
    String eye_color;
    String head_pattern;
    String crown_color;
    String forehead_color;
    String nape_color;
    String throat_color;
    /**
     * Unlike the other fields, this name is capitalised and has no underscore, so its accessors
     * are getCereColor and setCereColor rather than following the snake-case pattern of the rest.
     */
    String CereColor;

    public int getIllustration() {
        return illustration;
    }

    public void setIllustration(int illustration) {
        this.illustration = illustration;
    }

    public String getBill_shape() {
        return bill_shape;
    }

    public void setBill_shape(String bill_shape) {
        this.bill_shape = bill_shape;
    }

    public String getEye_color() {
        return eye_color;
    }

    public void setEye_color(String eye_color) {
        this.eye_color = eye_color;
    }

    public String getHead_pattern() {
        return head_pattern;
    }

    public void setHead_pattern(String head_pattern) {
        this.head_pattern = head_pattern;
    }

    public String getCrown_color() {
        return crown_color;
    }

    public void setCrown_color(String crown_color) {
        this.crown_color = crown_color;
    }

    public String getForehead_color() {
        return forehead_color;
    }

    public void setForehead_color(String forehead_color) {
        this.forehead_color = forehead_color;
    }

    public String getNape_color() {
        return nape_color;
    }

    public void setNape_color(String nape_color) {
        this.nape_color = nape_color;
    }

    public String getThroat_color() {
        return throat_color;
    }

    public void setThroat_color(String throat_color) {
        this.throat_color = throat_color;
    }

    public String getCereColor() {
        return CereColor;
    }

    public void setCereColor(String cereColor) {
        // No this. prefix is needed here because the parameter cereColor differs in case from the
        // field CereColor.
        CereColor = cereColor;
    }
}
