package com.bravonia.search.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;
import com.bravonia.pro.R;

import java.util.List;

/**
 * Check box row for one value. A tap adds the value id to the filter's list or takes it out, then
 * tells the listener.
 */
public class CheckTextFilterView extends FilterView {
    protected final ImageView checkbox;
    protected final TextView title;
    private boolean checked;

    public CheckTextFilterView(Context context, IdItAttribute attribute, IdItValue value, IFilter filter) {
        super(context, attribute, value, filter);
        // The inflated row takes the room left by views that subclasses add beside it.
        addView(LayoutInflater.from(context).inflate(R.layout.adapter_search_item_checkbox, this, false),
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        checkbox = (ImageView) findViewById(R.id.checkbox);
        setChecked(false);
        title = (TextView) findViewById(R.id.title);
        title.setText(value.getDescription());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!summary) {
                    toggle();
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkbox.setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    /**
     * A summary row lists a chosen value: no box, the selection colour, and no toggling.
     */
    @Override
    public void setSummary(boolean summary) {
        super.setSummary(summary);
        checkbox.setVisibility(summary ? GONE : VISIBLE);
        if (summary) {
            title.setTextColor(getResources().getColor(R.color.filter_selected));
        }
    }

    private void toggle() {
        setChecked(!checked);
        List<Integer> ids = ((ValueSpecificFilter) filter).getValueIds();
        Integer id = value.getId();
        if (!checked) {
            ids.remove(id);
        } else if (!ids.contains(id)) {
            ids.add(id);
        }
        notifyFilterChanged();
    }
}
