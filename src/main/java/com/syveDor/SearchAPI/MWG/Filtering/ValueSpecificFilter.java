package com.syveDor.SearchAPI.MWG.Filtering;

import java.util.List;

/**
 * A filter that matches objects carrying any of the listed values of its attribute.
 */
public abstract class ValueSpecificFilter extends Filter {
    private List<Integer> valueIds;

    public List<Integer> getValueIds() {
        return valueIds;
    }

    public void setValueIds(List<Integer> valueIds) {
        this.valueIds = valueIds;
    }
}
