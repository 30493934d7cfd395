/*
 * Names the three fields a text search can match, each with an int code used to store the choice
 * in preferences.
 */
package com.bravonia.fragments;

public enum TextSearchType {
    COMMON_NAME(1),
    LATIN_NAME(2),
    BAND_CODE(3);
    private final int value;

    private TextSearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    /**
     * Any code other than 1 or 2, such as 0 or 7, maps to BAND_CODE.
     */
    public static final TextSearchType getEnum(final int value){
        switch(value){
            case 1:
                return COMMON_NAME;
            case 2:
                return LATIN_NAME;
            case 3:
            default:
                return BAND_CODE;
        }
    }
}
