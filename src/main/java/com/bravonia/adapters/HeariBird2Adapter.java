package com.bravonia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of registration_hear2: the details of the chosen category, one text row each, in list
 * order.
 */
public class HeariBird2Adapter extends ArrayAdapter<String> {
    public HeariBird2Adapter(List<String> items, Context context) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
