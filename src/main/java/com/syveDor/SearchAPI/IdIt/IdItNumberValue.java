/*
 * Numeric value carrying a BigDecimal min and max; equality and hashing rest on getId() alone.
 */
package com.syveDor.SearchAPI.IdIt;

import java.math.BigDecimal;

public class IdItNumberValue extends IdItValue {
    public BigDecimal getMin() {
        return Min;
    }

    public void setMin(BigDecimal min) {
        Min = min;
    }

    private BigDecimal Min;

    public BigDecimal getMax() {
        return Max;
    }

    public void setMax(BigDecimal max) {
        Max = max;
    }

    private BigDecimal Max;

    @Override
    public int hashCode()
    {
        return getId();
    }

	@Override
    public boolean equals(Object o)
	{
        return o instanceof IdItNumberValue && hashCode() == o.hashCode();
	}

    /**
     * Orders descending because s2 is compared to this: a value with min 10 sorts before one with
     * min 5, and max breaks ties the same way. A null or non-IdItNumberValue argument compares as
     * 0.
     */
    @Override
    public int compareTo(Object o) {
        int r = 0;
        if(o!= null && o instanceof IdItNumberValue)
        {
            IdItNumberValue s2 = (IdItNumberValue) o;
            r = s2.getMin().compareTo(getMin());
            if(r == 0){
                r = s2.getMax().compareTo(getMax());
            }
        }
        return r;
    }
}
