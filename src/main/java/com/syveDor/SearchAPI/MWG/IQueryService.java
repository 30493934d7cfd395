/*
 * Query backend for FilteringManager. It takes converted filters and returns birds, attributes and
 * values as IdIt model objects, and it can also return a single bird by id.
 */
package com.syveDor.SearchAPI.MWG;

import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.Filtering.Filter;

import java.util.List;

public interface IQueryService
{
    List<IdItObject> ValidBirds(List<Filter> filters, int sortId, String language);

    List<IdItAttribute> ValidAttributes(List<Filter> filters);

    List<IdItValue> ValidValues(List<Filter> filters, Attribute a);

	IdItObject getBird(int id);
}
