package com.bravonia.search.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItValue;

/**
 * One row of the search drawer for a value of an attribute. The row edits the filter instance it
 * was given, so the filtering manager, which holds that same instance, sees the change.
 */
public abstract class FilterView extends LinearLayout {
    protected final IdItAttribute attribute;
    protected final IdItValue value;
    protected final IFilter filter;
    /**
     * A summary row only shows the selection (the search drawer's list of chosen values).
     */
    protected boolean summary;
    private FilterChangeListener listener;

    public FilterView(Context context, IdItAttribute attribute, IdItValue value, IFilter filter) {
        super(context);
        this.attribute = attribute;
        this.value = value;
        this.filter = filter;
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    protected void notifyFilterChanged() {
        if (listener != null) {
            listener.onFilterChanged(filter);
        }
    }
}
