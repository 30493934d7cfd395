package com.syveDor.SearchAPI.MWG;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItValue;

import java.util.List;

public interface IFilteringManager
{
    public interface OnSearchChangedListener
    {
        public void onSearchChanged();
    }
    public interface OnObjectsLoadedListener
    {
        public void onObjectsLoaded(List<IdItObject> objects);
    }

    /**
     * Attribute id of the Birds Around Me pseudo-attribute. DirectQueryService skips filters with
     * this id, and FilteringManager applies them through the BAM bridge.
     */
    public static final int BAM_FILTER_ID = 19223732;

    /**
     * Data type of the BAM attribute. It is outside the codes 1 to 4 that DirectQueryService maps
     * to value types.
     */
    public static final int BAM_DATA_TYPE = 5;

    void AddFilter(IFilter filter);

    void AddFilters(List<IFilter> filters);

    void ClearFilters();

    void RemoveFilter(IFilter filter);

    boolean HasFilter(IFilter bamFilter);

    void addOnSearchChangedListener(OnSearchChangedListener listener);

    void removeOnSearchChangedListener(OnSearchChangedListener listener);

    List<IFilter> getCurrentFilters();

    /// <summary>
    /// Loads the species that match the current set of filters and passes them to the listener.
    /// </summary>
    public void ValidBirds(int sortMode, String language, OnObjectsLoadedListener onLoaded);

    /**
     * This is the blocking form. It waits on the shared lock and returns a fresh list on cache
     * hits.
     */
    List<IdItObject> ValidBirds(int sortMode, String language);

    /**
     * Loads one species by id, ignoring the current filters and the cache.
     */
    IdItObject getBird(int id);

    /// <summary>
    /// Returns the set of applicable species groups. (Adds the BAM attribute to the basic group, if supported.)
    /// </summary>
    List<IdItGroup> ValidGroups();

    /// <summary>
    /// Returns the valid attributes for a specific group. (Filters out all attributes of other groups.)
    /// </summary>
    /// <param name="group">group to be searched</param>
    /// <returns>valid  attributes for the group</returns>
    List<IdItAttribute> ValidAttributes(IdItGroup group);

    /// <summary>
    /// Returns the set of attributes that is valid for the given filter query.
    /// </summary>
    List<IdItAttribute> ValidAttributes();

    /// <summary>
    /// Returns the set of valid values for a certain attribute,
    /// when the specified filters are selected.
    /// </summary>
    List<IdItValue> ValidValues(IdItAttribute attribute);

    /// <summary>
    /// Returns a list of strings for use as valid seasons.
    /// </summary>
    List<String> ValidSeasons();

    /// <summary>
    /// Returns all ids of all birds in the data model.
    /// </summary>
    List<Integer> AllBirdIds();
}
