/*
 * Extends Value with BigDecimal bounds and builds its description from them: equal bounds give a
 * single number, so 5 and 5 give "5", while 5 and 10 give "5 - 10".
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import java.math.BigDecimal;
import java.util.Objects;

public class NumberValue extends Value {
    private BigDecimal _min;
    private BigDecimal _max;

    public BigDecimal getMin() {
        return _min;
    }

    public void setMin(BigDecimal min) {
        _min = min;
    }

    public BigDecimal getMax() {
        return _max;
    }

    public void setMax(BigDecimal max) {
        _max = max;
    }

    @Override
    public String getDescription() {
        // Objects.equals relies on BigDecimal.equals, which also compares scale, so bounds of 5
        // and 5.0 yield "5 - 5.0".
        if (Objects.equals(_min, _max))
            return _min.toString();
        return _min.toString() + " - " + _max.toString();
    }
}
