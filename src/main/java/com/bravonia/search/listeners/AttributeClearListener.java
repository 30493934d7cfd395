package com.bravonia.search.listeners;

import android.view.View;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.MWG.IFilteringManager;

import java.util.ArrayList;

/**
 * Clear button of an attribute row: removes every current filter of that attribute and hides the
 * button.
 */
public class AttributeClearListener implements View.OnClickListener {
    private final IFilteringManager filteringManager;
    private final IdItAttribute attribute;

    public AttributeClearListener(IFilteringManager filteringManager, IdItAttribute attribute) {
        this.filteringManager = filteringManager;
        this.attribute = attribute;
    }

    @Override
    public void onClick(View v) {
        // A copy is walked, because RemoveFilter changes the manager's own list.
        for (IFilter filter : new ArrayList<>(filteringManager.getCurrentFilters())) {
            if (filter.getAttributeId() == attribute.getId()) {
                filteringManager.RemoveFilter(filter);
            }
        }
        v.setVisibility(View.INVISIBLE);
    }
}
