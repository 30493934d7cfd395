package com.bravonia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of registration_hear1: the categories of how the user heard of the app, one text row each,
 * in list order.
 */
public class HeariBird1Adapter extends ArrayAdapter<String> {
    public HeariBird1Adapter(List<String> items, Context context) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
