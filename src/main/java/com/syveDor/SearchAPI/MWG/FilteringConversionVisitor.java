/*
 * Translates IdIt filters into the MWG filtering classes by double dispatch: each IdIt filter's
 * Accept calls the matching Visit, which builds a filter of the corresponding kind and copies its
 * fields. Image, text and sound filters carry an attribute id and value ids. Number filters carry
 * a min and max, and BAM filters a location, radius and seasons.
 */
package com.syveDor.SearchAPI.MWG;

import com.syveDor.SearchAPI.IdIt.IFilterVisitor;
import com.syveDor.SearchAPI.IdIt.IdItBamFilter;
import com.syveDor.SearchAPI.IdIt.IdItImageFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItSoundFilter;
import com.syveDor.SearchAPI.IdIt.IdItTextFilter;
import com.syveDor.SearchAPI.MWG.Filtering.BamFilter;
import com.syveDor.SearchAPI.MWG.Filtering.Filter;
import com.syveDor.SearchAPI.MWG.Filtering.ImageFilter;
import com.syveDor.SearchAPI.MWG.Filtering.NumberFilter;
import com.syveDor.SearchAPI.MWG.Filtering.SoundFilter;
import com.syveDor.SearchAPI.MWG.Filtering.TextFilter;

public class FilteringConversionVisitor implements IFilterVisitor<Filter>
{
    @Override
    public Filter Visit(IdItImageFilter filter)
    {
        // Each Visit returns a fresh object, so the converted list never shares filter instances
        // with the manager's list.
        ImageFilter imageFilter = new ImageFilter();
        imageFilter.setAttributeId(filter.getAttributeId());
        imageFilter.setValueIds(filter.getValueIds());
        return imageFilter;
    }

    @Override
    public Filter Visit(IdItTextFilter filter)
    {
        TextFilter textFilter = new TextFilter();
        textFilter.setAttributeId(filter.getAttributeId());
        textFilter.setValueIds(filter.getValueIds());
        return textFilter;
    }

    @Override
    public Filter Visit(IdItSoundFilter filter)
    {
        SoundFilter soundFilter = new SoundFilter();
        soundFilter.setAttributeId(filter.getAttributeId());
        soundFilter.setValueIds(filter.getValueIds());
        return soundFilter;
    }

    @Override
    public Filter Visit(IdItNumberFilter filter)
    {
        NumberFilter numFilter = new NumberFilter();
        numFilter.setAttributeId(filter.getAttributeId());
        // Bounds are copied unchanged; a number filter carries no value ids.
        numFilter.setMin(filter.getMin());
        numFilter.setMax(filter.getMax());
        return numFilter;
    }

	@Override
	public Filter Visit(IdItBamFilter filter) {
		// The attribute id is kept so DirectQueryService can compare it with BAM_FILTER_ID and
		// skip the filter.
		BamFilter bamFilter=new BamFilter();
		bamFilter.setAttributeId(filter.getAttributeId());
		bamFilter.setLatitude(filter.getLatitude());
		bamFilter.setLongitude(filter.getLongitude());
		bamFilter.setRadius(filter.getRadius());
		bamFilter.setSeasons(filter.getSeasons());
		return bamFilter;
	}
}
