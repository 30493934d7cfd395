package com.bravonia.search.views;

import android.content.Context;
import android.widget.ImageView;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.IAppPreferencesService;

/**
 * Check box row for an image value, with the value's picture beside it.
 */
public class CheckImageFilterView extends CheckTextFilterView {

    public CheckImageFilterView(Context context, IdItAttribute attribute, IdItValue value, IFilter filter, IAppPreferencesService appPrefs) {
        super(context, attribute, value, filter);
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, 0, new LayoutParams(size, size));
        // Image values are pictures of the image store, found by the value id.
        MediaUtils.loadPhotoIntoView(context, value.getId(), image, appPrefs);
    }
}
