/*
 * AddFilter appends to an ArrayList, so duplicates and nulls are kept in insertion order.
 */
package com.syveDor.SearchAPI.MWG.Filtering;

import java.util.ArrayList;
import java.util.List;

public class FilterService {
    List<Filter> _filters = new ArrayList<Filter>();

    public void AddFilter(Filter filter)
    {
        _filters.add(filter);
    }
}
