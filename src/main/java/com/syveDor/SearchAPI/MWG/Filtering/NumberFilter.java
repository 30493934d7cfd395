/*
 * Filter with BigDecimal Min and Max bounds. Both start as null, and the setters do not check that
 * Min is at most Max.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

import java.math.BigDecimal;

public class NumberFilter extends Filter {
    private BigDecimal Min;
    private BigDecimal Max;

    public BigDecimal getMax() {
        return Max;
    }

    public void setMax(BigDecimal max) {
        Max = max;
    }

    public BigDecimal getMin() {
        return Min;
    }

    public void setMin(BigDecimal min) {
        Min = min;
    }
}
