/*
 * Declares what a sound list adapter offers: clearing the last or one selection, selecting a
 * position with its view, and reading items and rows.
 */
package com.bravonia.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface ISoundListAdapter {

  void clearLastSelected();

  void clearOne(View move);

  void setSelection(int position, View viewTag1);

  int getCount();

  long getItemId(int position);

  Object getItem(int position);

  View getView(int position, View convertView, ViewGroup parent);

}
