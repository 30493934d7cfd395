/*
 * Feeds an expandable list whose groups are header title strings and whose children are strings
 * looked up in a map by those titles. Ordinary titles use the list_group layout. Titles containing
 * "*  note", or one character long, become disabled section headers with no click listener. Ids
 * are plain positions, and hasStableIds reports false to match.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravonia.pro.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context _context;
	/**
	 * Every header title must also be a key of _listDataChild, or getChild and getChildrenCount
	 * fail on the missing list.
	 */
	private final List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private final HashMap<String, List<String>> _listDataChild;

	public ExpandableListAdapter(final Context context, final List<String> listDataHeader,
			final HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Child rows reuse a recycled view when one is passed in, whereas getGroupView always
		// inflates a new view.
		if (convertView == null) {
			final LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		final TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		TextView lblListHeader;
		// One-character titles, such as a single letter or "_", are section headers; "_" is shown
		// as "Definitions of Search Attributes".
		if (headerTitle.contains("*  note") || headerTitle.length()==1) {


			   final LayoutInflater inflater = (LayoutInflater) this._context.
					   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			   convertView = inflater.inflate(R.layout.header_list_browseicon, null);
			   
			   lblListHeader = (TextView) convertView.findViewById(R.id.title);
            lblListHeader.setText(headerTitle.equals("_")?"Definitions of Search Attributes":headerTitle);
			   convertView.setEnabled(false);
			   convertView.setOnClickListener(null);

		} else {

			final LayoutInflater infalInflater = (LayoutInflater) this._context.
					   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			   convertView = infalInflater.inflate(R.layout.list_group, null);
			   lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			   // Titles containing "_" drop their first three characters, so "02_Size" shows as
			   // "Size"; such a title must be at least three characters long.
			   if(headerTitle.contains("_"))
				   headerTitle = headerTitle.substring(3); //remove list ordering
				lblListHeader.setText(headerTitle);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(final int arg0, final int arg1) {
		return true;
	}
	
	
}
