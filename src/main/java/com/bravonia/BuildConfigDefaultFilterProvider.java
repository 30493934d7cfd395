/*
 * Supplies default search settings: getDefaultFilters returns a new, empty filter list, and
 * getDefaultFilterAttributeIds returns a new list holding the single attribute id 336. The
 * preferences service comes from the constructor and is used only inside getDefaultFilters.
 */
package com.bravonia;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.bravonia.helpers.IAppPreferencesService;

import java.util.ArrayList;
import java.util.List;

public class BuildConfigDefaultFilterProvider implements IDefaultFilterProvider {

    @Override
    public List<IFilter> getDefaultFilters() {
        ArrayList<IFilter> filters = new ArrayList<>();

        _appPreferencesService.isMexicanOwlsPurchased();
        return filters;
    }

    private final IAppPreferencesService _appPreferencesService;

    public BuildConfigDefaultFilterProvider(IAppPreferencesService appPreferencesService) {
        _appPreferencesService = appPreferencesService;
    }

    @Override
    public List<Integer> getDefaultFilterAttributeIds() {
        // A fresh list is built on each call, so a caller can change it without affecting later
        // results.
        List<Integer> ids = new ArrayList<>();
        ids.add(336);

        return ids;
    }
}
