/*
 * Supplies the filters a search starts from and returns to after clearing.
 */
package com.syveDor.SearchAPI.MWG;

import com.syveDor.SearchAPI.IdIt.IFilter;

import java.util.List;

public interface IDefaultFilterProvider
{
    List<IFilter> getDefaultFilters();

    List<Integer> getDefaultFilterAttributeIds();
}
