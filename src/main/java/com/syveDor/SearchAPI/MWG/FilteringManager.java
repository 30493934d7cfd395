/*
 * Holds the current search state, a list of IdIt filters seeded from a default provider, and
 * answers bird, group, attribute and value queries against it. Each query converts the filters
 * with FilteringConversionVisitor and hands them to an IQueryService. Bird results are then
 * narrowed by the Birds Around Me bridge when a BAM filter is present and the bridge is available.
 * Bird searches are cached under a key built from sort mode, locale and filter contents. A
 * single-thread executor runs asynchronous searches in submission order, and results reach
 * listeners on the main thread.
 */
package com.syveDor.SearchAPI.MWG;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItBamFilter;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.Filtering.Filter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FilteringManager implements IFilteringManager
{
    /**
     * filterBamBirds, ValidGroups and ValidAttributes consult this bridge only when isAvailable is
     * true.
     */
    private final IBamBridge bamBridge;
    private final IDefaultFilterProvider _defaultFilterProvider;
    private final ArrayList<IFilter> filters;
    private final ArrayList<OnSearchChangedListener> onSearchChangedListeners;
    private final IQueryService queryService;
    private final IDataRepository dataRepository;
    /**
     * Last bird search, keyed by getFilteringUniqueKey. The "empty" key with a null value means
     * nothing is cached; a real key begins with the sort mode number, so it never equals "empty".
     */
    private AbstractMap.SimpleEntry<String,List<IdItObject>> searchCache = null;
    /**
     * This lock is static, so all FilteringManager instances share it. It guards the filter list
     * during add, clear and remove, and guards searchCache.
     */
    private static final com.syveDor.SearchAPI.MWG.DataAccess.Object LOCK=new com.syveDor.SearchAPI.MWG.DataAccess.Object();
    /**
     * Runs queued asynchronous searches one at a time, in submission order.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Most recently submitted asynchronous search.
     */
    private ReadOperation readOp;
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public FilteringManager (IQueryService queryService, IDataRepository dataRepository, IBamBridge bamBridge, IDefaultFilterProvider defaultFilters)
    {
        this.queryService = queryService;
        this.dataRepository = dataRepository;
        this.bamBridge = bamBridge;
        _defaultFilterProvider = defaultFilters;
        // Copies the defaults into a separate list, so adding or removing filters leaves the
        // provider's list untouched.
        this.filters = new ArrayList<IFilter>(this._defaultFilterProvider.getDefaultFilters());
        this.onSearchChangedListeners = new ArrayList<OnSearchChangedListener>();
        searchCache = new AbstractMap.SimpleEntry<String, List<IdItObject>>("empty",null);

    }

    @Override
    public void AddFilter(IFilter filter)
    {
        synchronized (LOCK) {
            this.filters.add(filter);
        }
        // Listeners are notified outside the synchronized block, so LOCK is not held while
        // listener code runs.
        onSearchChanged();
    }

    @Override
    public void AddFilters(List<IFilter> filters)
    {
        synchronized (LOCK) {
            this.filters.addAll(filters);
        }
        onSearchChanged();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    public void ClearFilters()
    {
        synchronized (LOCK) {
			
            this.filters.clear();
            // Restores the defaults instead of leaving the list empty, and drops the cached
            // search.
            this.filters.addAll(this._defaultFilterProvider.getDefaultFilters());
            searchCache = new AbstractMap.SimpleEntry<String, List<IdItObject>>("empty",null);
		}
        onSearchChanged();
    }

    @Override
    public void RemoveFilter(IFilter filter)
    {
        synchronized (LOCK) {
			// ArrayList.remove removes only the first element equal to filter, by equals.
			this.filters.remove(filter);
		}
        onSearchChanged();
    }

    @Override
    public boolean HasFilter(IFilter filter)
    {
        // Matches by equals, the same test RemoveFilter uses.
        return this.filters.contains(filter);
    }

    @Override
    public void addOnSearchChangedListener(OnSearchChangedListener listener)
    {
        this.onSearchChangedListeners.add(listener);
    }

    @Override
    public void removeOnSearchChangedListener(OnSearchChangedListener listener)
    {
        this.onSearchChangedListeners.remove(listener);
    }

    protected void onSearchChanged()
    {
        // Listeners are called in registration order on the calling thread.
        for (OnSearchChangedListener listener : this.onSearchChangedListeners)
        {
            listener.onSearchChanged();
        }
    }

    @Override
    public List<IFilter> getCurrentFilters()
    {
        // Returns the live list itself, so callers see later changes, and edits made through it
        // trigger no onSearchChanged.
        return this.filters;
    }

	@Override
	public void ValidBirds(final int sortMode, final String language, OnObjectsLoadedListener onLoaded) {
		ReadOperation operation = new ReadOperation(onLoaded)
        {
            @Override
            public void run()
            {

            	publishResults(FilteringManager.this.ValidBirds(sortMode, language));
            }
        };
        if(this.readOp != null){
        	List<OnObjectsLoadedListener> previousListeners = new ArrayList<OnObjectsLoadedListener>(this.readOp.getListeners());
        	previousListeners.clear();
        	for(OnObjectsLoadedListener listener : previousListeners){
        		operation.attachListener(listener);
        	}
        }
        // readOp always points at the newest operation, even while an older one is still queued or
        // running.
        this.readOp = operation;
        singleThreadExecutor.submit(this.readOp);
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public List<IdItObject> ValidBirds(int sortMode, String locale)
    {
		// The whole lookup-or-compute runs under the shared lock, so searches from any instance
		// are serialised and the cache is never read half-written.
		synchronized (LOCK) {
			
            String key=getFilteringUniqueKey( sortMode, locale);
			// A hit needs the same key and a non-empty cached list, so an empty result is
			// recomputed every time. A copy is returned so callers cannot alter the cached list.
			if(key.equals(this.searchCache.getKey()) && this.searchCache.getValue()!=null && this.searchCache.getValue().size()>0){
	    		List<IdItObject> returnData=new ArrayList<IdItObject>();
	    		returnData.addAll(this.searchCache.getValue());
	    		return returnData;
	    	}else{
	    	
	        	List<Filter> filters = getFilteringFilters();
		        List<IdItObject> idItObjects = this.queryService.ValidBirds(filters, sortMode, locale);
		        // BAM narrowing happens before caching, so a cached result already reflects the
		        // location filter.
		        idItObjects = filterBamBirds(idItObjects);
		        this.searchCache = new AbstractMap.SimpleEntry<String, List<IdItObject>>(key,idItObjects);
		        return idItObjects;
	        
	    	}
		}
    }

    /**
     * Example: bamSearch returns [5, 9] and the input holds ids 3, 5, 9 in that order; the output
     * is 5, 9. Without an available bridge or a BAM filter, the input list itself is returned.
     */
    private List<IdItObject> filterBamBirds(List<IdItObject> idItObjects)
    {
        IdItBamFilter bamFilter = getBamFilter();
        List<IdItObject> newObjects = new ArrayList<IdItObject>();
        if (this.bamBridge.isAvailable() && bamFilter != null)
        {
            int[] filteredBirds = this.bamBridge.bamSearch(
                bamFilter.getLatitude(), bamFilter.getLongitude(), bamFilter.getRadius(), bamFilter.getSeasons());
            for (IdItObject i : idItObjects)
            {
                if (inArray(filteredBirds, i.getId())) newObjects.add(i);
            }
            return newObjects;
        }
        return idItObjects;
    }

    /**
     * Linear scan, so narrowing costs one comparison per object and BAM id pair.
     */
    private static boolean inArray(int[] ids, int objectId)
    {
        for (int i : ids)
        {
            if (i == objectId) return true;
        }
        return false;
    }

    @Override
    public IdItObject getBird(int id) {
        return this.queryService.getBird(id);
    }

    @Override
    public List<IdItGroup> ValidGroups()
    {
        // Changes the returned groups in place. The BAM attribute goes to index 0 of each group
        // titled basic group, compared after trimming and ignoring case.
        List<IdItGroup> groups = this.dataRepository.getGroups();
        // If the BAM bridge is available, add the Birds Around Me attribute to the basic group.
        for (IdItGroup group : groups)
        {
            if (this.bamBridge.isAvailable() && group.getTitle().trim().equalsIgnoreCase("basic group"))
            {
                Attribute birdsAroundMeAttribute = new Attribute();
                birdsAroundMeAttribute.setDataType(BAM_DATA_TYPE);
                birdsAroundMeAttribute.setFilterable(true);
                birdsAroundMeAttribute.setGroupId(group.getId());
                birdsAroundMeAttribute.setId(BAM_FILTER_ID);
                birdsAroundMeAttribute.setTitle("Birds Around Me");
                group.getAttributes().add(0, birdsAroundMeAttribute);
            }
        }

        return groups;
    }

    @Override
    public List<IdItAttribute> ValidAttributes(IdItGroup group)
    {
        // Starts from all valid attributes, the BAM attribute included when available. Example:
        // group id 2 keeps attribute ids 4 and 6 but not 5, and BAM_FILTER_ID 19223732 is even, so
        // the BAM attribute joins even-id groups.
        List<IdItAttribute> attrs = ValidAttributes();
        ArrayList<IdItAttribute> groupedAttrs = new ArrayList<IdItAttribute>();
        for (IdItAttribute attr : attrs)
        {
            // Attributes are matched to groups by the parity of their ids.
            if ((attr.getId() % 2) == (group.getId() % 2)) groupedAttrs.add(attr);
        }
        return groupedAttrs;
    }

    @Override
    public List<IdItAttribute> ValidAttributes()
    {
        List<Filter> filters = getFilteringFilters();
        List<IdItAttribute> idItAttributes = this.queryService.ValidAttributes(filters);
        if (this.bamBridge.isAvailable())
        {
            // add the bam attribute when a bam bridge is available.
            idItAttributes.add(buildBamAttribute());
        }
        return idItAttributes;
    }

    @Override
    public List<IdItValue> ValidValues(IdItAttribute attribute)
    {
    	Log.d("FilteringManager","Getting values for attribute: "+attribute.getId()+" datatype: "+attribute.getDataType());
        List<Filter> filters = getFilteringFilters();
        // The IdIt attribute only supplies the id. The repository attribute is reloaded so the
        // query service works from its data type when choosing value classes.
        Attribute a=this.dataRepository.getAttribute(attribute.getId());
        Log.d("FilteringManager","Attribute: "+a.getId()+" datatype: "+a.getDataType());
        return this.queryService.ValidValues(filters, a);
    }

    @Override
    public List<String> ValidSeasons()
    {
        String[] seasons = this.bamBridge.getSeasons();
        // Arrays.asList gives a fixed-size list backed by the bridge's array, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(seasons);
    }

    @Override
    public List<Integer> AllBirdIds()
    {
        // Ignores every filter and returns all ids from the repository.
        return this.dataRepository.getObjectIds();
    }

    /**
     * Converts filters in list order, the BAM filter included; each call yields new filter
     * objects.
     */
    private List<Filter> getFilteringFilters()
    {
        FilteringConversionVisitor visitor = new FilteringConversionVisitor();
        List<Filter> filteringFilters = new ArrayList<Filter>();
        for (IFilter filter : this.filters)
        {
            filteringFilters.add(filter.Accept(visitor));
        }
        return filteringFilters;
    }

    /**
     * Returns the first BAM filter in the list, or null when there is none, which turns off BAM
     * narrowing.
     */
    private IdItBamFilter getBamFilter()
    {
        for (IFilter filter : this.filters)
        {
            if (filter instanceof IdItBamFilter) return (IdItBamFilter)filter;
        }
        return null;
    }

    /**
     * The key concatenates its parts. Value and number filters are marked and separated. Example:
     * sortMode 1, locale "en" and a value filter on attribute 12 with values 3 and 4 give
     * "1enV12:3,4,". Number filters add attribute id, max, then min, as "N12:5,1,". BAM filters add
     * latitude, longitude, radius and the seasons array.
     */
    private String getFilteringUniqueKey(int sortMode, String locale) {
    	StringBuilder strBuilder=new StringBuilder();
    	strBuilder.append(sortMode);
    	strBuilder.append(locale);
    	// Filters contribute in list order, so the same filters added in a different order give a
    	// different key and miss the cache. Filters of any other kind add nothing.
    	for (IFilter filter : this.filters)
        {
            if(filter instanceof IdItNumberFilter){
            	strBuilder.append('N');
            	strBuilder.append(((IdItNumberFilter) filter).getAttributeId());
            	strBuilder.append(':');
            	strBuilder.append(((IdItNumberFilter) filter).getMax().toPlainString());
            	strBuilder.append(',');
            	strBuilder.append(((IdItNumberFilter) filter).getMin().toPlainString());
            	strBuilder.append(',');
            }else if(filter instanceof ValueSpecificFilter){
            	strBuilder.append('V');
            	strBuilder.append(((ValueSpecificFilter) filter).getAttributeId());
            	strBuilder.append(':');
            	for (int val : ((ValueSpecificFilter) filter).getValueIds()) {
					strBuilder.append(val);
					strBuilder.append(',');
				}
            }else if(filter instanceof IdItBamFilter){
            	// The BAM parts are appended with no marker or separator between them.
            	strBuilder.append(((IdItBamFilter) filter).getLatitude());
            	strBuilder.append(((IdItBamFilter) filter).getLongitude());
            	strBuilder.append(((IdItBamFilter) filter).getRadius());
            	strBuilder.append(Arrays.toString(((IdItBamFilter) filter).getSeasons()));
            	
            }
        }
		return strBuilder.toString();
	}
    
    private IdItAttribute buildBamAttribute()
    {
        IdItAttribute bamAttr = new IdItAttribute();
        bamAttr.setId(BAM_FILTER_ID);
        bamAttr.setDataType(BAM_DATA_TYPE);
        bamAttr.setFilterable(true);
        // Same id, data type and title as the attribute ValidGroups inserts, plus priority 0 and
        // the in-app key bam.
        bamAttr.setPriority(0);
        bamAttr.setInAppKey("bam");
        bamAttr.setTitle("Birds Around Me");
        return bamAttr;
    }

	
}
