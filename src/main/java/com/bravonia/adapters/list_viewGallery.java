/*
 * Adapts a list of IdItObject items into cells for a GridView. Each cell shows the item's title
 * and an icon, and is sized from the grid's column width. Filtering always starts from the list
 * given to the constructor and swaps in a new visible list. The match field (title, Latin name or
 * band code) is picked by a stored "typeFilter" preference. When the context is an
 * iconViewActivity, a BirdCountChanged event is posted on the OttoBus at construction and after
 * every data change.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.bravonia.G;
import com.bravonia.db.MediaUtils;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;

import java.util.ArrayList;
import java.util.List;

public class list_viewGallery extends BaseAdapter implements Filterable {
		private final Context context;
		private final LayoutInflater l_Inflater;
		private final IAppPreferencesService _preferencesService;
		
		/**
		 * The full list kept for filtering, while filteredData is what the grid shows; both start
		 * as the same list reference.
		 */
		private List<IdItObject> originalData = null;
		private List<IdItObject> filteredData = null;
		private final ItemFilter mFilter = new ItemFilter();

		public list_viewGallery(Context context, List<IdItObject> p, IAppPreferencesService preferencesService) {
			filteredData = p;
			originalData = p;
			this.context = context;
			this._preferencesService = preferencesService;
			l_Inflater = LayoutInflater.from(this.context);
			// Posts p.size(), which counts every entry, while notifyDataSetChanged counts only ids
			// above zero: ten items with two ids of 0 post 10 here but 8 after the first change.
			if(context instanceof iconViewActivity){
				BirdCountChanged countChanged = new BirdCountChanged(p.size());
				OttoBus.post(countChanged);
			};
			
			
		}

		public int getCount() {
			return filteredData.size();
		}

		public Object getItem(int i) {
			return filteredData.get(i);
		}

		public long getItemId(int i) {
			// The position doubles as the id, so an item's id changes when filtering moves it.
			return i;
		}

		public View getView(final int i,  View view, ViewGroup parent) {
			
			View tempView;
			RelativeLayout linearLayout = (RelativeLayout)view;
			  
			LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled cell is reused as is; inflation happens only when the grid has none to
			// offer.
			if (view != null)
			{
				tempView = view;
			}
			else
			{
				tempView = (RelativeLayout) factory.inflate(R.layout.list_browsegallery, null);
			}
			ImageView icon = (ImageView) tempView.findViewById(R.id.list_image);
			TextView name = (TextView) tempView.findViewById(R.id.list_text);
			name.setText(filteredData.get(i).getTitle());
			// Assumes the parent is a GridView: a 1080 px wide grid with 3 columns gives cells 360
			// wide and 450 tall.
			GridView gridView = (GridView)parent;
			int columns = gridView.getNumColumns();
			int width = parent.getWidth()/columns;
			int height = (int) (width * 1.25f);
			tempView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			
			// The "T" type prefix and the id select the icon; the load runs on this thread through
			// the memory cache, local file, assets or web.
			MediaUtils.loadIconIntoView(context,filteredData.get(i).getId()+"",icon, "T", _preferencesService);
			return tempView;
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			
			// Counts only ids above zero, so entries with id 0 or -1 are left out of the posted
			// count.
			int count = 0;
			
			for(IdItObject obj : filteredData){
				if(obj.getId() > 0 )
					count++;
			}
			
			if(context instanceof iconViewActivity){
				BirdCountChanged countChanged = new BirdCountChanged(count);
				OttoBus.post(countChanged);
				
				
			}
		}
		
		
		public android.widget.Filter getFilter() {
			return mFilter;
		}
		
	    private class ItemFilter extends Filter
	    {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Lowercased once here; each candidate field is lowercased below, so matching
				// ignores case.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				List<IdItObject> list = originalData;

				int count = list.size();
				final ArrayList<IdItObject> nlist = new ArrayList<IdItObject>(count);

				IdItObject filterableString ;
				// Any value other than 1, 2 or 3 matches no case, so the result is an empty list.
				int filterType = context.getSharedPreferences(G.APP_NAME, 0).getInt("typeFilter", 1);
				switch(filterType){
					case 1:
						for (int i = 0; i < count; i++) {
							filterableString = list.get(i);
							// Both sides lose every character outside a-z and 0-9, including
							// spaces and non-ASCII letters: "Blue-Jay" becomes "bluejay", and the
							// query "blue j" becomes "bluej", which matches.
							if (filterableString.getTitle().toLowerCase().replaceAll("[^a-zA-Z0-9]+","").contains(filterString.replaceAll("[^a-zA-Z0-9]+",""))) {
								nlist.add(filterableString);
							}
						}
						break;
					case 2:
						for (int i = 0; i < count; i++) {
							filterableString = list.get(i);
							// In Latin-name and band-code modes, entries with id -1 or 0 are
							// always kept; title mode has no such rule and can drop them.
							if (filterableString.getId() == -1|| filterableString.getId() == 0)
							{
								nlist.add(filterableString);
								continue;
							}
							
							if (filterableString.getLatinName().toLowerCase().replaceAll("[^a-zA-Z0-9]+","").contains(filterString.replaceAll("[^a-zA-Z0-9]+",""))) {
								nlist.add(filterableString);
							}
						}
						break;
					case 3:
						for (int i = 0; i < count; i++) {
							filterableString = list.get(i);
							if(filterableString.getId() == -1 || filterableString.getId() == 0){
								nlist.add(filterableString); 
								continue;
							}
							if (filterableString.getBandCode().toLowerCase().replaceAll("[^a-zA-Z0-9]+","").contains(filterString.replaceAll("[^a-zA-Z0-9]+",""))) {
								nlist.add(filterableString);
							}
						}
						break;
				}
				
				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread. originalData is untouched, so the next query filters the
				// full list again.
				filteredData = (ArrayList<IdItObject>) results.values;
	            notifyDataSetChanged();
			}

		}
}
