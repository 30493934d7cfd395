/*
 * Abstract base for filters, holding the integer attribute id that every subclass inherits.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

public abstract class Filter {
    private int attributeId;

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

}
