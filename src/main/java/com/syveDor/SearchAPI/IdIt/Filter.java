/*
 * Abstract base that stores the attribute id for filters; each subclass supplies its own Accept.
 */
package com.syveDor.SearchAPI.IdIt;

public abstract class Filter implements IFilter {
    private int attributeId;

    @Override
    public int getAttributeId(){
        return attributeId;
    }

    @Override
    public void setAttributeId(int value){
        attributeId = value;
    }

}
