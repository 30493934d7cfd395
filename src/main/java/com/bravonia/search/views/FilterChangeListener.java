package com.bravonia.search.views;

import com.syveDor.SearchAPI.IdIt.IFilter;

/**
 * Told by a FilterView after the user changed its filter.
 */
public interface FilterChangeListener {
    void onFilterChanged(IFilter newFilter);
}
