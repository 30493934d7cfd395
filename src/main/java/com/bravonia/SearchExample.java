package com.bravonia;

import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItImageFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItTextFilter;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.DirectQueryService;
import com.syveDor.SearchAPI.MWG.FilteringManager;
import com.bravonia.helpers.Log;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Walk-through of the search API: attributes are looked up by id, their values loaded, and filters
 * added to a FilteringManager before birds and the remaining attributes are queried.
 */
public class SearchExample {
    /**
     * Builds its own repository, query service and manager on each call, so no filter state
     * carries over from other methods.
     */
    public void DoIt(){
        //Get a data repository instance, you need to pass it the full path to the bird.db file.
        SqliteDataRepository repository = new SqliteDataRepository(G.getDbPath());
        //Get an instance of the direct query service. This object knows the algorithms to search the filters.
        DirectQueryService queryService = new DirectQueryService(repository);
        //Get a filtering manager. This object has applies the filters to the queryService and returns lists of birds, etc. based on those filters.
        FilteringManager filteringManager = new FilteringManager(queryService,repository,null,null);

        List<IdItGroup> groups = filteringManager.ValidGroups();
        for(IdItGroup g : groups){
            Log.d("SearchExample","Find a group  id: "+ g.getId() + " title:" + g.getTitle());
        }

        //Get a list of all the attributes, these attributes are the various categories of birds that
        //we can select to search by. Just pick a text attribute and load its values.
        List<IdItAttribute> attributes = filteringManager.ValidAttributes();
        //Pick a text attribute and load its values.
        IdItAttribute firstTextAttribute = null;
        // Stops at the first attribute with id 246. If none matches, firstTextAttribute stays
        // null.
        for ( IdItAttribute attribute: attributes ){
            Log.d("SearchExample","Find a texttype " + attribute.getDataType()  +  " id: "+ attribute.getId() + " title:" + attribute.getTitle());
            if(attribute.getId() == 246){
                Log.d("SearchExample","Found location common");
                firstTextAttribute = attribute;
                break;
            }
        }

        //Pick a picture attribute and load its values.
        IdItAttribute firstImageAttribute = null;
        // Same first-match lookup as above. Each of these variables stays null when its id is not
        // in the list.
        for ( IdItAttribute attribute: attributes ){
            if(attribute.getId() == 59){
                firstImageAttribute = attribute;
                break;
            }
        }

        //Find the duck head color attribute (id 51).
        IdItAttribute duckHeadColor = null;
        for( IdItAttribute attribute : attributes){
            if(attribute.getId() == 51){
                duckHeadColor = attribute;
                break;
            }
        }

        //Find the length range attribute (id 40).
        IdItAttribute lengthRange = null;
        for( IdItAttribute attribute : attributes){
            if(attribute.getId() == 40){
                lengthRange = attribute;
                break;
            }
        }


        // Assumes the lookup for id 246 succeeded.
        Log.d("SearchExample","firstTextAttribute: " + firstTextAttribute.getId() + " title: " + firstTextAttribute.getTitle() + " datatype: " + firstTextAttribute.getDataType());
        //Find the values that belong to the attribute.
        List<IdItValue> validLocations = filteringManager.ValidValues(firstTextAttribute);
        List<IdItValue> validAttributeValues = filteringManager.ValidValues(firstImageAttribute);
        List<IdItValue> validLengthRanges = filteringManager.ValidValues(lengthRange);
        List<IdItValue> validDuckHeadColors = filteringManager.ValidValues(duckHeadColor);

        Log.d("SearchExample","Valid Text Values: " + validLocations.size());
        Log.d("SearchExample","Valid Image Values: " + validAttributeValues.size());
        Log.d("SearchExample","Valid Number Values: " + validLengthRanges.size());

        // The Florida and Alabama helpers return null when the id is absent, while FindValue
        // throws instead.
        IdItValue florida = FindFloridaValue(validLocations);
        IdItValue alabama = FindAlabamaValue(validLocations);
        IdItValue duck = FindValue( validAttributeValues,11088);
        IdItValue utah = FindValue(validLocations,20);
        IdItValue whitePuff = FindValue(validDuckHeadColors,45);
        IdItValue lt50cm = FindValue(validDuckHeadColors,125);
        IdItValue son34to36 = FindValue(validDuckHeadColors,111);

        // Starts from an empty filter set, because the Utah search adds its filters without
        // clearing first.
        filteringManager.ClearFilters();
        SearchByUtahSmallLargeVeryLarge(filteringManager, utah, whitePuff, lt50cm, son34to36, firstTextAttribute, duckHeadColor);
    }


    /**
     * Does not clear the manager, so any filter already added still narrows the results alongside
     * the two added here. Callers clear first, as DoIt does.
     */
    public void SearchByUtahSmallLargeVeryLarge(FilteringManager filteringManager,IdItValue utah, IdItValue whitePuff, IdItValue lt50cm, IdItValue son34to36, IdItAttribute firstTextAttribute, IdItAttribute duckHeadColor){

        IdItTextFilter idItTextFilter = new IdItTextFilter();
        IdItImageFilter idItImageFilter = new IdItImageFilter();

        idItTextFilter.setAttributeId(firstTextAttribute.getId());
        idItTextFilter.setValueIds(Collections.singletonList(utah.getId()));

        idItImageFilter.setAttributeId(duckHeadColor.getId());
        // All three ids go into one filter on a single attribute rather than into three separate
        // filters.
        idItImageFilter.setValueIds(Arrays.asList( whitePuff.getId(), lt50cm.getId(), son34to36.getId()));

        //Add each filter ...
        filteringManager.AddFilter(idItTextFilter);
        // Both filters are added before any query, so ValidAttributes and ValidBirds below see
        // both.
        filteringManager.AddFilter(idItImageFilter);

        //Loads the list of valid next attributes
        //This is the list of categories to further select or deselect from.
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        //Loads the related birds ...
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");

        Log.d("SearchExample","Small, Large, Very Large in Utah " + relatedBirds.size());
        Log.d("SearchExample","Small, Large, Very Large in Utah attributes " + _validAttributes.size());

    }

    /*
    * Give me a list of valid attributes and attribute directly related to length among other things.
    *
    * This code sample loads the length range attributeId just for demonstration purposes.
    * */
    public void DoLengthRange(){
        //Get a data repository instance, you need to pass it the full path to the bird.db file.
        SqliteDataRepository repository = new SqliteDataRepository(G.getDbPath());
        //Get an instance of the direct query service. This object knows the algorithms to search the filters.
        DirectQueryService queryService = new DirectQueryService(repository);
        //Get a filtering manager. This object has applies the filters to the queryService and returns lists of birds, etc. based on those filters.
        FilteringManager filteringManager = new FilteringManager(queryService,repository,null,null);

        // The attribute is built by hand instead of being picked from ValidAttributes(). The
        // values below come back for whatever id and data type are set here.
        IdItAttribute attr = new IdItAttribute();
        attr.setDataType(4);
        attr.setFilterable(true);
        attr.setId(35);
        attr.setPriority(1);
        attr.setTitle("Length Range");

        List<IdItValue> values = filteringManager.ValidValues(attr);

        for(int i=0; i< values.size(); i++ ){
            // The cast assumes every value returned for this attribute is an IdItNumberValue. Any
            // other subtype throws ClassCastException.
            IdItNumberValue value = (IdItNumberValue) values.get(i);
            Log.d("SearchExample", "Max: " + value.getMax());
        }
    }

    /**
     * Like the Utah search, this adds to whatever filters are already on the manager and never
     * clears them.
     */
    private void SearchByDucksInFlorida(FilteringManager filteringManager,IdItValue duck, IdItValue florida, IdItAttribute firstImageAttribute, IdItAttribute firstTextAttribute){
        //Add search filters for ducks in Florida.
        //Specify that we want Florida
        IdItTextFilter idItTextFilter = new IdItTextFilter();
        idItTextFilter.setAttributeId(firstTextAttribute.getId());
        idItTextFilter.setValueIds(Collections.singletonList(florida.getId()));

        //Specify that we want ducks
        IdItImageFilter idItImageFilter = new IdItImageFilter();
        idItImageFilter.setAttributeId(firstImageAttribute.getId());
        idItImageFilter.setValueIds(Collections.singletonList(duck.getId()));

        //Add each filter ...
        filteringManager.AddFilter(idItTextFilter);

        filteringManager.AddFilter(idItImageFilter);

        //Loads the list of valid next attributes
        //This is the list of categories to further select or deselect from.
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        //Loads the related birds ...
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");

        Log.d("SearchExample","Florida Ducks: " + relatedBirds.size());
        Log.d("SearchExample","Florida Duck Attributes: " + _validAttributes.size());

    }

    /**
     * Searches by a single number range. min and max are passed to the filter unchanged, and no
     * check is made that min is not above max.
     */
    private void SearchByWeight(FilteringManager filteringManager, BigDecimal min, BigDecimal max, IdItAttribute weightAttr){

        IdItNumberFilter idItNumberFilter = new IdItNumberFilter();
        idItNumberFilter.setAttributeId(weightAttr.getId());
        idItNumberFilter.setMax(max);
        idItNumberFilter.setMin(min);

        // Clearing first keeps an earlier search from narrowing this one.
        filteringManager.ClearFilters();
        filteringManager.AddFilter(idItNumberFilter);

        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");

        //Loads the list of valid next attributes
        //This is the list of categories to further select or deselect from.
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        // Fetched while the weight filter is active, after the bird and attribute queries.
        List<IdItValue> values = filteringManager.ValidValues(weightAttr);

        // Sorts the list in place. The same list is sorted again below.
        Collections.sort((List) values,new IdItNumberValueMinComparator());

        //Prints out a sorted list of weight ranges
        Log.d("SearchExample","Printint weights sorted by min");
        for(IdItValue v : values){
            IdItNumberValue vm = (IdItNumberValue) v;
            Log.d("SearchExample","Max: " + vm.getMax());
            Log.d("SearchExample","Min: " + vm.getMin());
        }

        // Collections.sort is stable, so values with equal max keep the min order from the first
        // sort. For example, (min 1, max 5) stays before (min 2, max 5).
        Collections.sort((List) values,new IdItNumberValueMaxComparator());

        Log.d("SearchExample","Printint weights sorted by max");
        for(IdItValue v : values){
            IdItNumberValue vm = (IdItNumberValue) v;
            Log.d("SearchExample","Max: " + vm.getMax());
            Log.d("SearchExample","Min: " + vm.getMin());
        }

        Log.d("SearchExample","Valid 1 to 5 weight birds: " + relatedBirds.size());
        Log.d("SearchExample","Valid 1 to 5 weight attributes: " + _validAttributes.size());
    }


    /**
     * Ascending by min. A null min on either side throws.
     */
    public class IdItNumberValueMinComparator implements Comparator<IdItNumberValue> {
        @Override
        public int compare(IdItNumberValue lhs, IdItNumberValue rhs) {
            return lhs.getMin().compareTo(rhs.getMin());
        }
    }

    /**
     * Ascending by max. A null max on either side throws.
     */
    public class IdItNumberValueMaxComparator implements Comparator<IdItNumberValue> {
        @Override
        public int compare(IdItNumberValue lhs, IdItNumberValue rhs) {
            return lhs.getMax().compareTo(rhs.getMax());
        }
    }

    /**
     * Several value ids in one text filter select birds matching any of them. Earlier filters are
     * cleared first.
     */
    private void SearchFloridaOrAlabamaBirds(FilteringManager filteringManager,IdItValue florida, IdItValue alabama,IdItAttribute firstTextAttribute){
        //Find all of the birds that come from either Florida or Alabama
        IdItTextFilter idItTextFilter = new IdItTextFilter();
        idItTextFilter.setAttributeId(firstTextAttribute.getId());
        //This is where we differ from the previous example. We need a filterValue that IS equal to
        //either Florida or Alabama. So lets create that filter value list like this:
        idItTextFilter.setValueIds(Arrays.asList(florida.getId(),alabama.getId()));

        //Clear the previous filters
        filteringManager.ClearFilters();
        //Add our file filter
        filteringManager.AddFilter(idItTextFilter);
        //Load the valid birds
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");
        //Load the valid attributes to sort/filter by after Florida or Alabama.
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        Log.d("SearchExample","Valid Florida/Alabama Birds: " + relatedBirds.size());
        Log.d("SearchExample","Valid Florida/Alabama Birds Attributes: " + _validAttributes.size());
    }

    /**
     * Single-value text filter on a cleared manager.
     */
    private void SearchFloridaBirds(FilteringManager filteringManager,IdItValue florida,IdItAttribute firstTextAttribute){
        //Find all of the birds that only come from Florida
        IdItTextFilter idItTextFilter = new IdItTextFilter();
        idItTextFilter.setAttributeId(firstTextAttribute.getId());
        idItTextFilter.setValueIds(Collections.singletonList(florida.getId()));

        //Clear the previous filters
        filteringManager.ClearFilters();
        //Add our file filter
        filteringManager.AddFilter(idItTextFilter);
        //Load the valid birds
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");
        //Load the valid attributes to sort/filter by after Florida is selected
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        Log.d("SearchExample","Valid Florida Birds: " + relatedBirds.size());
        Log.d("SearchExample","Valid Florida bird Attributes: " + _validAttributes.size());
    }


    /**
     * Single-value image filter on a cleared manager.
     */
    private void SearchDucks(FilteringManager filteringManager,IdItValue duck,IdItAttribute firstImageAttribute){

        //Find all of the birds that are ducks
        IdItImageFilter idItImageFilter = new IdItImageFilter();
        idItImageFilter.setAttributeId(firstImageAttribute.getId());
        idItImageFilter.setValueIds(Collections.singletonList(duck.getId()));

        //Clear the previous filters
        filteringManager.ClearFilters();
        //Add our next filter
        filteringManager.AddFilter(idItImageFilter);
        //Load the valid birds
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");
        //Load the valid attributes to sort/filter by after ducks are selected
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        Log.d("SearchExample","Valid Ducks: " + relatedBirds.size());
        Log.d("SearchExample","Valid Duck Attributes: " + _validAttributes.size());
    }


    /**
     * Two value ids in one image filter, on a cleared manager.
     */
    private void SearchDucksOrFlamingos(FilteringManager filteringManager,IdItValue duck, IdItValue flamingo, IdItAttribute firstImageAttribute){
        //Find all of the birds that are either ducks or flamingos
        IdItImageFilter idItTextFilter = new IdItImageFilter();
        idItTextFilter.setAttributeId(firstImageAttribute.getId());
        //We need a filterValue that IS equal to
        //either a duck or a flamingo. So lets create that filter value list like this:
        idItTextFilter.setValueIds(Arrays.asList(duck.getId(),flamingo.getId()));

        //Clear the previous filters
        filteringManager.ClearFilters();
        //Add our file filter
        filteringManager.AddFilter(idItTextFilter);
        //Load the valid birds
        List<IdItObject> relatedBirds = filteringManager.ValidBirds(1,"");
        //Load the valid attributes to sort/filter by after ducks or flamingos are selected
        List<IdItAttribute> _validAttributes = filteringManager.ValidAttributes();

        Log.d("SearchExample","Valid Ducks or Flamingo: " + relatedBirds.size());
        Log.d("SearchExample","Valid Duck or Flamingo Attributes: " + _validAttributes.size());
    }

    /**
     * Returns the first value with a matching id. Throws a RuntimeException naming the id when
     * there is none, so a missing id fails here rather than later.
     */
    private IdItValue FindValue(List<IdItValue> allValues, Integer id){
        for(IdItValue value : allValues){
            if(value.getId() == id){
                return  value;
            }
        }
        throw new RuntimeException("Could not find value id: " + id);
    }


    /**
     * Returns null when id 5388 is absent, so callers must check before use.
     */
    private IdItValue FindFloridaValue(List<IdItValue> allValues){
        for(IdItValue value : allValues){
            if(value.getId() == 5388){
                return value;
            }
        }
        return null;
    }

    /**
     * Returns null when id 6406 is absent.
     */
    private IdItValue FindAlabamaValue(List<IdItValue> allValues){
        for(IdItValue value : allValues){
            if(value.getId() == 6406){
                return value;
            }
        }
        return null;
    }
}
