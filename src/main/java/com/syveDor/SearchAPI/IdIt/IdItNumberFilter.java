/*
 * Numeric range filter holding a BigDecimal min and max for one attribute, built by
 * IFilter.Builder for RANGE. It implements IFilter directly instead of extending Filter, so it
 * keeps its own attribute id field.
 */
package com.syveDor.SearchAPI.IdIt;

import java.math.BigDecimal;

public class IdItNumberFilter implements IFilter {
    private int attributeId;
    private BigDecimal min;
    private BigDecimal max;

    @Override
    public <TReturn> TReturn Accept(IFilterVisitor<TReturn> visitor)
    {
        return visitor.Visit(this);
    }

    @Override
    public int getAttributeId(){
        return attributeId;
    }

    @Override
    public void setAttributeId(int value){
        attributeId = value;
    }

    public BigDecimal getMin() {
        return min;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    public BigDecimal getMax() {
        return max;
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    @Override
    public int hashCode(){
        return getAttributeId();
    }

    /**
     * Bounds are ignored: two number filters with the same attribute id are equal and hash alike,
     * so a HashSet keeps at most one range per attribute.
     */
    @Override
    public boolean equals(Object o){
        if (!(o instanceof IdItNumberFilter)) {
            return false;
        }
        return getAttributeId() == ((IdItNumberFilter) o).getAttributeId();
    }
}
