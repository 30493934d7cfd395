/*
 * Answers search queries directly from an IDataRepository and turns repository records into IdIt
 * model objects. ValidBirds starts from every object id and intersects that set with the ids each
 * filter matches. It then asks the repository for the sorted, localized records and copies them
 * field by field into IdItObject instances. getBird does the same copy for one id. ValidAttributes
 * and ValidValues convert repository attributes and values, and FactoryCreate chooses the IdIt
 * value class from the attribute's data type.
 */
package com.syveDor.SearchAPI.MWG;

import android.util.Log;

import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItImageValue;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItSoundValue;
import com.syveDor.SearchAPI.IdIt.IdItTextValue;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.DataAccess.DataType;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.NumberValue;
import com.syveDor.SearchAPI.MWG.DataAccess.Value;
import com.syveDor.SearchAPI.MWG.Filtering.Filter;
import com.syveDor.SearchAPI.MWG.Filtering.NumberFilter;
import com.syveDor.SearchAPI.MWG.Filtering.ValueSpecificFilter;

import java.util.ArrayList;
import java.util.List;

public class DirectQueryService implements IQueryService
{
    /**
     * Sole data source; every query method reads through it.
     */
    private final IDataRepository dataRepository;

    public DirectQueryService(IDataRepository dataRepository)
    {
        this.dataRepository = dataRepository;
    }

    /**
     * Filters combine as a logical AND: an object survives only if every non-BAM filter matches
     * it. Example: ids [1,2,3,4], a value filter matching [2,3,5] and a number filter matching
     * [3,4] leave [3]. With no filters, every id from getObjectIds is passed on.
     */
    @Override
    public List<IdItObject> ValidBirds(List<Filter> filters, int sortMode, String locale)
    {
        Log.d("DirectQueryService", "Filtering Birds");
        Log.d("DirectQueryService", "Filters: " + filters.size());
        List<IdItObject> returnObjects=new ArrayList<IdItObject>();
        // retainAll below narrows this list in place, one filter at a time.
        List<Integer> objectIds = dataRepository.getObjectIds();
        List<Integer> filterObjects;
        long timer=System.currentTimeMillis();
        for (Filter filter : filters)
        {
            // Reset for each filter. A filter that is neither value-specific nor numeric keeps
            // this list empty, and retainAll then removes every id.
            filterObjects=new ArrayList<Integer>();
            //skip the BAM filter
            if (filter.getAttributeId() == IFilteringManager.BAM_FILTER_ID) continue;
            
            // Value-specific filters are resolved by attribute id plus the selected value ids;
            // number filters by attribute id plus a min/max range.
            if (filter instanceof ValueSpecificFilter)
            {
                Log.d("DirectQueryService","Filter:("+filter.getAttributeId()+" "+((ValueSpecificFilter)filter).getValueIds().size()+")");
                // Reads index 0, so a value-specific filter reaching here must carry at least one
                // value id.
                Log.d("DirectQueryService","First Filter Value: "+((ValueSpecificFilter)filter).getValueIds().get(0));
                filterObjects = dataRepository.getObjects(
                    filter.getAttributeId(),
                    ((ValueSpecificFilter)filter).getValueIds());
            }
            else if (filter instanceof NumberFilter)
            {
                filterObjects = dataRepository.getObjects(
                        filter.getAttributeId(),
                        ((NumberFilter) filter).getMin(),
                        ((NumberFilter) filter).getMax());
            }
            Log.d("DirectQueryService","objects size: "+objectIds.size()+" attribute: "+filter.getAttributeId());
            Log.d("DirectQueryService","filterObjects size: "+filterObjects.size()+" attribute: "+filter.getAttributeId());
            // Intersection step; the order of objectIds is kept, and duplicates in filterObjects
            // make no difference.
            objectIds.retainAll(filterObjects);
            Log.d("DirectQueryService","objects size: "+objectIds.size()+" attribute: "+filter.getAttributeId());
            Log.d("DirectQueryService","filterObjects size: "+filterObjects.size()+" attribute: "+filter.getAttributeId());
            
        }
        // Sorting and locale are applied by the repository; objectIds only decides which records
        // are loaded.
        List<com.syveDor.SearchAPI.MWG.DataAccess.Object> dataObject=dataRepository.getObjects(objectIds,sortMode,locale);
        // The elapsed time covers filtering and the record load, not the conversion loop below.
        Log.d("DirectQueryService","duration: "+(System.currentTimeMillis()-timer));
        for(com.syveDor.SearchAPI.MWG.DataAccess.Object i:dataObject)
        {
               // Every field, including the French and Spanish name variants, is copied one to
               // one; a new record field needs a matching line here and in getBird.
               IdItObject o=new IdItObject();
               o.setBandCode(i.getBandCode());
               o.setId(i.getId());
               o.setTitle(i.getTitle());
               o.setSort(i.getSort());
               o.setFamily(i.getFamily());
               o.setFamilyName(i.getFamilyName());
               o.setFName(i.getFName());
               o.setLName(i.getLName());
               o.setTitle_FR(i.getTitle_FR());
               o.setFName_FR(i.getFName_FR());
               o.setLName_FR(i.getLName_FR());
               o.setTitle_ES(i.getTitle_ES());
               o.setFName_ES(i.getFName_ES());
               o.setLName_ES(i.getLName_ES());
               o.setITIS(i.getITIS());
               o.setCODE6(i.getCODE6());
               o.setConservationText(i.getConservationText());
               o.setArtist(i.getArtist());
               o.setLatinName(i.getLatinName());
               o.setFullFamilyName(i.getFullFamilyName());
               o.setGeneral(i.getGeneral());
               returnObjects.add(o);
        }
        return returnObjects;
    }

	/**
	 * Same field copy as ValidBirds, for one record and without filtering.
	 */
	@Override
	public IdItObject getBird(int id) {
        com.syveDor.SearchAPI.MWG.DataAccess.Object dataObject=dataRepository.getObject(id);
               IdItObject o=new IdItObject();
               o.setBandCode(dataObject.getBandCode());
               o.setId(dataObject.getId());
               o.setTitle(dataObject.getTitle());
               o.setSort(dataObject.getSort());
               o.setFamily(dataObject.getFamily());
               o.setFamilyName(dataObject.getFamilyName());
               o.setFName(dataObject.getFName());
               o.setLName(dataObject.getLName());
               o.setTitle_FR(dataObject.getTitle_FR());
               o.setFName_FR(dataObject.getFName_FR());
               o.setLName_FR(dataObject.getLName_FR());
               o.setTitle_ES(dataObject.getTitle_ES());
               o.setFName_ES(dataObject.getFName_ES());
               o.setLName_ES(dataObject.getLName_ES());
               o.setITIS(dataObject.getITIS());
               o.setCODE6(dataObject.getCODE6());
               o.setConservationText(dataObject.getConservationText());
               o.setArtist(dataObject.getArtist());
               o.setLatinName(dataObject.getLatinName());
               o.setFullFamilyName(dataObject.getFullFamilyName());
               o.setGeneral(dataObject.getGeneral());
               return o;
		}

    /**
     * Converts every repository attribute in repository order; getHowToUse feeds setHowToSearch.
     */
    @Override
    public List<IdItAttribute> ValidAttributes(List<Filter> filters)
    {
        List<Attribute> attributes = this.dataRepository.getAttributes();
        List<IdItAttribute> idItAttributes = new ArrayList<IdItAttribute>();
        for (Attribute attr : attributes)
        {
            IdItAttribute newAttr = new IdItAttribute();
            Log.d("DirectQueryService","Converting attributes: ID: "+attr.getId()+" Title: "+attr.getTitle());
            newAttr.setId(attr.getId());
            newAttr.setDataType(attr.getDataType());
            newAttr.setFilterable(attr.isFilterable());
            newAttr.setPriority(attr.getPriority());
            newAttr.setTitle(attr.getTitle());
            newAttr.setHowToSearch(attr.getHowToUse());
            newAttr.setInAppKey(attr.getInAppKey());
            idItAttributes.add(newAttr);
        }
        return idItAttributes;
    }

    /**
     * Builds one IdIt value per repository value of the attribute.
     */
    @Override
    public List<IdItValue> ValidValues(List<Filter> filters, Attribute attribute)
    {
        List<Value> values = this.dataRepository.getValues(attribute);
        List<IdItValue> idItValues = new ArrayList<IdItValue>();
        for (Value v : values)
        {
            IdItValue newValue = FactoryCreate(attribute);
            // Null means FactoryCreate knows no class for this data type, so the value is dropped
            // rather than added half-built.
            if (newValue == null) continue;
            newValue.setId(v.getId());
            newValue.setDescription(v.getDescription());
            // For numeric attributes the range is copied too. The casts rely on the repository
            // returning NumberValue instances and on FactoryCreate having built an IdItNumberValue
            // for this type.
            if(attribute.getDataType() == DataType.Number.getValue()){
            	((IdItNumberValue)newValue).setMin(((NumberValue)v).getMin());
            	((IdItNumberValue)newValue).setMax(((NumberValue)v).getMax());
            }
            idItValues.add(newValue);
        }
        return idItValues;
    }

    /**
     * Maps data type codes 1 to 4 to the text, image, sound and number value classes; any other
     * code, such as BAM_DATA_TYPE 5, yields null.
     */
    private IdItValue FactoryCreate(Attribute attribute){
    	switch(attribute.getDataType()){
    		case 1:
    			return new IdItTextValue();
    		case 2:
    			return new IdItImageValue();
    		case 3:
    			return new IdItSoundValue();
    		case 4:
    			return new IdItNumberValue();
    			
    	}
    	return null;
    }
}
