/*
 * Feeds a list or grid of IdItObject items, building each row in one of four layouts chosen by the
 * saved view type and marking where a section starts with a header taken from the saved sort mode.
 * Two lists are shared: originalData is the unfiltered source, and filteredData is what getCount,
 * getItem and getView read. ItemFilter builds a new list from originalData and assigns it to
 * filteredData. notifyDataSetChanged then counts the items with positive ids and rereads the sort
 * mode; when the adapter lives in iconViewActivity, it also posts that count on OttoBus. The
 * constructor needs the injected preferences before it reads the sort mode, so injection runs
 * first.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.IconViewConstants;
import com.bravonia.G;
import com.bravonia.db.MediaUtils;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class iconViewAdapter extends BaseAdapter implements Filterable {
	private final Context ctx;
	private final LayoutInflater l_Inflater;
	/**
	 * Unfiltered source for ItemFilter. It starts as the same list object as filteredData, so a
	 * change made through one reference shows in the other until a filter assigns a different
	 * list.
	 */
	private List<IdItObject> originalData = null;
	private List<IdItObject> filteredData = null;
	private final ItemFilter mFilter = new ItemFilter();
	/**
	 * Grouping rule used by headerText. It is 1 until the constructor reads the saved value, and
	 * it is reloaded on every notifyDataSetChanged.
	 */
	private int sortMode = 1;
	IDataRepository dataRepository;

    @Inject
    IAppPreferencesService _prefs;

    @Inject
    IFavoritesService _favoritesService;

	/**
	 * True only when the hosting context is iconViewActivity; it gates both the section headers
	 * and the count event.
	 */
	private boolean inMainActivity = false;

	public iconViewAdapter(Context context, List<IdItObject> filterdData) {

        dataRepository = new SqliteDataRepository(G.getDbPath());
		this.filteredData = filterdData;
		this.originalData = filterdData;
		ctx = context;
		l_Inflater = LayoutInflater.from(context);


        Globals g = (Globals) context.getApplicationContext();

        // Fills _prefs and _favoritesService. It has to run before the getSortMode call below,
        // which would otherwise dereference a null field.
        g.get_mainComponent().inject(this);

        if(context instanceof iconViewActivity)
            inMainActivity = true;


        sortMode =  _prefs.getSortMode();

		// Only the icon view screen gets the count. As in notifyDataSetChanged, only positive ids
		// are counted.
		if (inMainActivity) {
			int count = 0;
			for (IdItObject id : filterdData) {
				if (id.getId() > 0)
					count++;
			}
			OttoBus.post(new BirdCountChanged(count));
		}
	}

	public int getCount() {
		// A null list counts as empty.
		return (filteredData == null) ? 0 : filteredData.size();
	}

	public IdItObject getItem(int position) {

		return filteredData.get(position);
	}

	public List<IdItObject> getItems() {

		return filteredData;
	}

	public long getItemId(int position) {
		// Returns the item's own id rather than its position.
		return filteredData.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

        int typeView;
        // If the view type cannot be read, the failure is logged and the recycled view is handed
        // back unchanged, which may be null.
        try {
            typeView = _prefs.getViewType();
        } catch (Exception exc) {
            exc.printStackTrace();
            Crashlytics.logException(exc);
            return convertView;
        }
        try {
			// a new row is inflated on every call
			holder = new ViewHolder();
			holder.type = typeView;

			// Each layout fills only the holder fields it has: Thumbnails sets every text field
			// plus the icon, Icon adds the RelativeLayout, Compact sets only the title, and
			// Gallery sets the icon and takes its header from list_text.
			if (typeView == IconViewConstants.Thumbnails) {
                convertView = l_Inflater.inflate(
						R.layout.browse_thumbnail_list_item, null);
				holder.txt_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.txt_LName = (TextView) convertView
						.findViewById(R.id.latin_name);
				holder.txt_Family = (TextView) convertView
						.findViewById(R.id.family);
				holder.txt_Para = (TextView) convertView
						.findViewById(R.id.para);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.list_image);
				holder.header = (TextView) convertView.findViewById(R.id.header);

			} else if (typeView == IconViewConstants.Icon) {
                convertView = l_Inflater.inflate(R.layout.list_browseicon,
						null);
				holder.txt_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.txt_LName = (TextView) convertView
						.findViewById(R.id.latin_name);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.list_image);
				holder.lv = (RelativeLayout) convertView
						.findViewById(R.id.linearT);
				holder.header = (TextView) convertView.findViewById(R.id.header);

			} else if (typeView == IconViewConstants.Compact) {
                convertView = l_Inflater.inflate(R.layout.list_browsecompact,
						null);
				holder.txt_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.header = (TextView) convertView.findViewById(R.id.header);

			}else if (typeView == IconViewConstants.Gallery) {
                convertView = l_Inflater.inflate(R.layout.list_browsegallery,
						null);
				holder.header = (TextView) convertView.findViewById(R.id.list_text);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.list_image);
				
			} 
			else {
				Crashlytics.log("Unhandled TypeView " + typeView );
				// no row is built for an unknown view type
				convertView = null;
			}
			convertView.setTag(holder);

		// previous starts as the current item so it always holds a valid value; it is only
		// compared when position is above 0.
		IdItObject previous = filteredData.get(position);

		if (position > 0) {
			previous = filteredData.get(position - 1);
		}

        IdItObject current = filteredData.get(position);
		// A header is shown where a section starts. When sorting by name, "Barn Owl" after "Bald
		// Eagle" shares "B" and hides its header, while a following "Cardinal" shows "C".
		if (position == 0
                || !headerText(previous).equals(headerText(current))) {
			holder.header.setText(headerText(current)); // if it's the first
														// element of a section
			holder.header.setVisibility(View.VISIBLE);
		} else
		{
			holder.header.setVisibility(View.GONE);
		}
		// Outside iconViewActivity the header stays hidden whatever the section test above
		// decided.
		if (!inMainActivity) 
		{
			 holder.header.setVisibility(View.GONE);	
		}

		if (typeView == IconViewConstants.Thumbnails || typeView == IconViewConstants.Icon) {
			

			// Titles of 25 or more characters drop to text size 15. Every row is freshly inflated,
			// so shorter titles always get the layout's own size rather than a 15 left over from
			// another row.
			if (filteredData.get(position).getTitle().length() >= 25)
				holder.txt_Title.setTextSize(15);

			holder.txt_Title.setText(filteredData.get(position).getTitle());
			holder.txt_LName.setText(filteredData.get(position).getLatinName());
	
			try {

				IdItObject id = filteredData.get(position);

				if (typeView == IconViewConstants.Thumbnails) {
                    MediaUtils.loadIconIntoViewAsync(ctx, ""
							+ filteredData.get(position).getId(), holder.icon,
							"T",_prefs);
					holder.txt_Family.setText(id.getFullFamilyName());
					String paragraph = id.getGeneral();

					// Only the size bits of screenLayout are compared.
					int sizeMask = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

					// the paragraph is only shown on large screens
					if (sizeMask == Configuration.SCREENLAYOUT_SIZE_LARGE
							|| sizeMask == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
						// A 200-character paragraph is cut to its first 170 characters plus "...".
						// On smaller screens txt_Para keeps whatever the layout holds.
						if (paragraph.length() >= 170)
							paragraph = paragraph.substring(0, 170) + "...";
						holder.txt_Para.setText(paragraph);
					}

				} else {
                    MediaUtils.loadIconIntoViewAsync(ctx, ""
							+ filteredData.get(position).getId(), holder.icon,
							"O",_prefs);
				}

			} catch (Exception exc) {
				// A failure while loading the icon or the text is logged, and the row is still
				// returned with whatever was already set.
				Crashlytics.logException(exc);
				exc.printStackTrace();
				System.out.println("EXC " + exc.getMessage());
			}

		} else if (typeView == IconViewConstants.Compact) {
			holder.txt_Title.setText(filteredData.get(position).getTitle());
		}

		} catch (Exception exc) {
			// Any other failure while building the row is logged, and whatever convertView holds
			// is returned.
			exc.printStackTrace();
            Crashlytics.logException(exc);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// The base call notifies observers first; the count is then taken over the current
		// filteredData.
		super.notifyDataSetChanged();

		int count = 0;

		for (IdItObject id : filteredData) {

			if (id.getId()>0)
				count++; // only items with a positive id are counted
		}
        // Rereading the sort mode here keeps headerText in step with a mode changed after
        // construction.
        sortMode =  _prefs.getSortMode();


		if (inMainActivity) {
			OttoBus.post(new BirdCountChanged(count));
		}
	}

	public boolean isFavorite(long id)
	{
		// The id is narrowed to int for the favorites service.
		return _favoritesService.isAFavorite((int)id);

    }

	/**
	 * Returns the section key: the first character of the title when sorting by first or last
	 * name, otherwise the family name. Concatenating with "" turns a null family name into "null",
	 * so all such items share one section.
	 */
	public String headerText(IdItObject s) {
		String letter = null;
		if (sortMode == IconViewConstants.FirstName
				|| sortMode == IconViewConstants.LastName) {

			letter = s.getTitle().substring(0, 1);
		} else {
			letter = s.getFamilyName();
		}
		return "" + letter;
	}

	public ItemFilter getFilter() {
		return this.mFilter;
	}

	/**
	 * Per-row view references; type records the layout the row was built with.
	 */
	static class ViewHolder {
		TextView txt_Title;
		TextView txt_LName;
		TextView txt_Family;
		TextView txt_Para;
		TextView header;
		ImageView icon;
		RelativeLayout lv;
		int type;

	}

	public class ItemFilter extends Filter {
		
		
		/**
		 * Runs the filter synchronously on the calling thread instead of on Filter's background
		 * thread, then swaps in the result and notifies observers.
		 */
		public void filterNow(String text)
		{
			FilterResults results = performFiltering(text);
		    filteredData = (ArrayList<IdItObject>) results.values;
		    notifyDataSetChanged();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

				// typeFilter picks the field searched: 1 is the name, 2 the Latin name and 3 the
				// band code. A missing value means name, and any other value returns an empty
				// list.
				SharedPreferences preferences = ctx.getSharedPreferences(
						G.APP_NAME, 0);
				int filterType = preferences.getInt("typeFilter", 1);

			// The query is lowercased and stripped of everything but letters and digits, keeping the
			// accented letters that titles keep, so "Blue-Jay" becomes "bluejay".
			final String lowerText = constraint.toString().toLowerCase().replaceAll("[^a-zA-Z0-9àâçéèêëîïôûùüÿñæœ]+","");

				FilterResults results = new FilterResults();

						if (originalData.size() ==0) // first load, copy the shown items into the original list
							originalData.addAll(filteredData);
						
						// The loops run over a copy, so they work on a snapshot of originalData.
						final List<IdItObject> list = new ArrayList<IdItObject>(originalData);
						
						// A query with nothing left after stripping, such as "--", returns the
						// whole original list.
						if (lowerText.trim().length()== 0)
						{
							results.values = originalData;
							results.count = originalData.size();
							return results;						
						}

						final int count = list.size();
						final ArrayList<IdItObject> nlist = new ArrayList<IdItObject>(
								count);
						final ArrayList<IdItObject> olist = new ArrayList<IdItObject>(
								count);

						if (filterType == 1) { // normal Name

                            String tempCompare = "";

							for (int i = 0; i < count; i++) {

								IdItObject filterableString = (IdItObject) list
										.get(i);

								String itemValue = filterableString.getTitle();

								// A "Last, First" title is turned round before matching, so "Jay,
								// Blue" becomes "Blue Jay" and then "bluejay". A title with no
								// comma is used whole. One with two or more commas leaves an empty
								// string, which no non-empty query matches.
								String[] parts = itemValue.split(",");

								tempCompare = "";
								
								if (parts.length == 2)
									tempCompare = parts[1].trim()+ " "
											+ parts[0].trim();

								if (parts.length == 1)
									tempCompare = parts[0];
								final String str = tempCompare
										.toLowerCase().replaceAll("[^a-zA-Z0-9àâçéèêëîïôûùüÿñæœ]+","");	
								//remove non alphanumeric characters for search
								if (str.contains(lowerText)) {
									nlist.add(filterableString);
								}
							}

						}

						if (filterType == 2) { // Latin Name

                            String latinName = "";

							for (int i = 0; i < count; i++) {

								IdItObject filterableString = (IdItObject) list
										.get(i);

								latinName = filterableString.getLatinName();

								// Latin names keep only ASCII letters and digits, so an accented
								// character kept in the query cannot match here. Items with id -1
								// or 0 are kept whatever the query.
								final String str = latinName.toLowerCase().replaceAll("[^a-zA-Z0-9]+","");	
								//remove non alphanumeric characters for search

								if (filterableString.getId() == -1
										|| filterableString.getId()==0)
									nlist.add(filterableString);
								else if (str.contains(lowerText)) {
									nlist.add(filterableString);
								}
							}
						}
						if (filterType == 3) { // Band Code

							for (int i = 0; i < count; i++) {
								IdItObject filterableString = (IdItObject) list
										.get(i);

								// Band codes follow the same rule as Latin names: only ASCII
								// letters and digits are kept, and items with id -1 or 0 always
								// stay.
								final String str = filterableString
										.getBandCode().toLowerCase().replaceAll("[^a-zA-Z0-9]+","");																		
								//remove non alphanumeric characters for search
								if (filterableString.getId() == -1
										|| filterableString.getId()==0)
									nlist.add(filterableString);
								else if (str.contains(lowerText)) {
									nlist.add(filterableString);

								}

							}
						}

						 results.values = nlist;
						 results.count = nlist.size();

						return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Runs after the background filtering. notifyDataSetChanged then recounts and reposts
			// the count for the new list.
			filteredData = (ArrayList<IdItObject>) results.values;

			notifyDataSetChanged();

		}

	}
}
