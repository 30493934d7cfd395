/*
 * Backs a filterable list of IdItObject rows in which the user picks favorites. getView builds
 * each row from filteredData, marks rows the favorites service already holds as "On List" and rows
 * in the application's favorite list as "Selected", and loads each icon asynchronously. ItemFilter
 * narrows originalData into filteredData by title, latin name or band code, chosen by a stored
 * typeFilter setting, and then calls notifyDataSetChanged. That method recounts the rows and, only
 * when hosted by iconViewActivity, posts a BirdCountChanged event on OttoBus. The sort mode kept
 * in the injected preferences decides how rows are grouped under headers.
 */
package com.bravonia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;
import com.bravonia.IconViewConstants;
import com.bravonia.G;
import com.bravonia.db.MediaUtils;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.XAPKFile;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter class for the icon view list.
 */

public class AddFavoritesAdapter extends BaseAdapter implements Filterable {
	private static final XAPKFile[] xAPKS = G.xAPKS;

	/**
	 * originalData is the unfiltered source and filteredData holds the rows on screen. Both start
	 * as the same list given to the constructor, and filtering later replaces filteredData with a
	 * new list or with originalData itself.
	 */
	private List<IdItObject> originalData = null;
	private List<IdItObject> filteredData = null;
	private final ItemFilter mFilter = new ItemFilter();
	private final LayoutInflater l_Inflater;
	@Inject
	IFavoritesService _favoritesService;
	@Inject
	IAppPreferencesService _prefs;
	/**
	 * Cached sort mode read by headerText; it is reloaded from _prefs in the constructor and on
	 * every notifyDataSetChanged.
	 */
	private int sortMode = 1;
	private final Context ctx;
	final IDataRepository dataRepository;
	IReadStoreService ireadStore;
	/**
	 * True only when the adapter lives in iconViewActivity; it gates both the BirdCountChanged
	 * events and the group headers.
	 */
	private boolean inMainActivity = false;

	public AddFavoritesAdapter(final Context context,
			List<IdItObject> results) {
		filteredData = results;
		this.originalData = results;
		ctx = context;
		dataRepository = new SqliteDataRepository(G.getDbPath());
		ireadStore = new ReadStoreService(dataRepository, true);

		l_Inflater = LayoutInflater.from(context);
		((Globals) context.getApplicationContext()).get_mainComponent().inject(
				this);
		if (context instanceof iconViewActivity) {
			inMainActivity = true;
		}
		// _prefs is an injected field, so this read must come after the inject call above or it
		// would hit a null field.
		sortMode = _prefs.getSortMode();
		// This first count uses the full list size, while notifyDataSetChanged counts only the
		// rows with a positive id.
		if (inMainActivity == true)
			OttoBus.post(new BirdCountChanged((int) filteredData.size()));
	}

	@Override
	public int getCount() {
		return filteredData == null ? 0 : filteredData.size();
	}

	@Override
	public IdItObject getItem(int position) {
		return filteredData.get(position);
	}

	public List<IdItObject> getItems() {
		return filteredData;
	}

	@Override
	public long getItemId(int position) {
		return filteredData.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		
		try {
			// Gallery maps to Icon and every other value also maps to Icon, so after these two
			// checks type always equals Icon and the switch takes the Icon branch; holder.lv and
			// holder.icon are filled only there.
			int type = _prefs.getViewType();
			if (type == IconViewConstants.Gallery)
				type = IconViewConstants.Icon;
			
			if (type != IconViewConstants.Icon)
				type = IconViewConstants.Icon;

			// A new holder and a newly inflated row are made on every call, so the incoming
			// convertView is never reused.
			holder = new ViewHolder();
			
			holder.type = type;

			// stays null when the view type is unhandled or inflation fails
			convertView = null;
			switch (type) {
			case IconViewConstants.Thumbnails:
				convertView = l_Inflater.inflate(R.layout.browse_thumbnail_list_item, null);
				holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
				holder.txt_LName = (TextView) convertView.findViewById(R.id.latin_name);
				holder.txt_Family = (TextView) convertView.findViewById(R.id.family);
				holder.txt_Para = (TextView) convertView.findViewById(R.id.para);
				holder.icon = (ImageView) convertView.findViewById(R.id.list_image);
				holder.header = (TextView) convertView.findViewById(R.id.header);
				break;
			case IconViewConstants.Icon:
				convertView = l_Inflater.inflate(R.layout.list_browseicon, null);
				holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
				holder.txt_LName = (TextView) convertView.findViewById(R.id.latin_name);
				holder.icon = (ImageView) convertView.findViewById(R.id.list_image);
				holder.lv = (RelativeLayout) convertView.findViewById(R.id.linearT);
				holder.header = (TextView) convertView.findViewById(R.id.header);				
				break;
			case IconViewConstants.Compact:
				convertView = l_Inflater.inflate(R.layout.list_browsecompact, null);
				
				holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
				holder.header = (TextView) convertView.findViewById(R.id.header);
				
				
				break;
			default:
				Crashlytics.log("Unhandled TypeView " + type);
			}

			convertView.setTag(holder);
			
			IdItObject thisresult = null;
			IdItObject prevres = null;
			thisresult = this.filteredData.get(position);
			// The first row compares with itself, and the position check below ensures it always
			// shows a header.
			if (position > 0)
				prevres =  this.filteredData.get(position - 1);			
			else
				prevres = thisresult;
			
			
			// a header is shown only where the group changes
			if(position != 0 && headerText(prevres).equals(headerText(thisresult) ))
				holder.header.setVisibility(View.GONE);
			else
			{
				holder.header.setText(headerText(thisresult));	
				holder.header.setVisibility(View.VISIBLE);			}
			// Outside iconViewActivity, headers are hidden whatever the grouping says.
			if(! inMainActivity)
				holder.header.setVisibility(View.GONE);
			
			// Titles of 25 or more characters are drawn at text size 15; shorter titles keep the
			// layout's size.
			if (this.filteredData.get(position).getTitle().length() >= 25)
			{
				holder.txt_Title.setTextSize(15);
			}			
			
			holder.txt_Title.setText(this.filteredData.get(position).getTitle());
			
			
			// Rows the favorites service already holds read "On List" in the highlight color; all
			// other rows read "Tap to Select".
			if (!this.isFavorite(this.filteredData.get(position).getId())) {
				holder.txt_LName.setText("Tap to Select");
				
			} else {
				holder.txt_LName.setText("On List");
				holder.txt_LName.setTextColor(Color.parseColor("#3394B2"));
				holder.txt_Title.setTextColor(Color.parseColor("#3394B2"));
			}
			// The application's favorite list is searched with the id as text, so id 42 becomes
			// "42". A match greys the row and overrides the label with "Selected", even on rows
			// that are already "On List".
			if (((Globals) ((Activity) ctx).getApplication())
					.getFavoriteList().contains(
							this.filteredData.get(position).getId() + "")) {
				holder.lv.setBackgroundColor(Color.parseColor("#CCCCCC"));
				holder.txt_LName.setText("Selected");
			}
			
				try {
					
					IdItObject obj = this.filteredData.get(position);
					
					// The icon is looked up by the id as text and filled in asynchronously. If
					// this step fails, the error is logged and the row is still returned with its
					// text set.
					MediaUtils.loadIconIntoViewAsync(ctx, this.filteredData.get(position).getId() + "",holder.icon, "O",_prefs);

					

				} catch (Exception exception) {
					Crashlytics.logException(exception);
					exception.printStackTrace();
					System.out.println("EXC " + exception.getMessage());
				}
			
		} catch (Exception exception) {
			// Any failure while building the row is logged, and whatever convertView holds at that
			// point is returned; it is null if the failure came before inflation.
			exception.printStackTrace();
			Crashlytics.logException(exception);
		}
		return convertView;
	}
	
	 @Override
	    public void notifyDataSetChanged() {
	        super.notifyDataSetChanged();
	        // Counts only rows with a positive id, so entries with id 0 or -1 are left out; for
	        // ids [-1, 5, 7] the event carries 2.
	        int c =0;
	        for(IdItObject val: filteredData)
	        {
	        	if(val.getId() > 0)
	        		c++;
	        }
	        // sortMode is reloaded here, so headerText uses the stored sort mode that is current
	        // at each data change.
	        this.sortMode = _prefs.getSortMode();
	        if (inMainActivity == true)
	        	OttoBus.post(new BirdCountChanged(c));
	      
	       
	    }

	/**
	 * Holds a row's child views. Which fields are set depends on the layout inflated, and type
	 * records that layout.
	 */
	static class ViewHolder {

		TextView txt_Title;
		TextView txt_LName;
		TextView txt_Family;
		TextView txt_Para;
		TextView header;
		int type;
		ImageView icon;
		RelativeLayout lv;
	}

	/**
	 * The id is narrowed to int for the favorites service, so an id beyond int range would wrap.
	 */
	public boolean isFavorite(long id) {

		return _favoritesService.isAFavorite((int) id);
	}

	@Override
	public ItemFilter getFilter() {
		return mFilter;
	}

	/**
	 * For first-name or last-name sorting, the group key is the title's first character, so "Blue
	 * Jay" and "Bald Eagle" share the header "B"; the title must not be empty. Other sort modes
	 * group by family name, and a null family gives the text "null".
	 */
	public String headerText(IdItObject obj)
	{
		if(sortMode == IconViewConstants.FirstName || sortMode == IconViewConstants.LastName)
			return obj.getTitle().substring(0, 1);
		else
			return "" + obj.getFamilyName();
	}
	public class ItemFilter extends Filter {
		
		/**
		 * Runs performFiltering directly on the calling thread and swaps in the result at once,
		 * unlike Filter.filter, which filters on a worker thread and publishes later.
		 */
		public void filterNow(String constraint)
		{
			FilterResults results = performFiltering(constraint);
			filteredData = (ArrayList<IdItObject>) results.values;
			AddFavoritesAdapter.this.notifyDataSetChanged();
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// The query is lowercased and stripped to letters and digits, keeping the accented
			// letters that titles keep, so "Blue-Jay" becomes "bluejay". A null constraint throws.
			String filterString = constraint.toString().toLowerCase();
			filterString = filterString.replaceAll("[^a-zA-Z0-9àâçéèêëîïôûùüÿñæœ]+", "");

			FilterResults results = new FilterResults();

			// When originalData is empty, it is refilled from filteredData before the copy below
			// is taken.
			if(originalData.size()==0)
			{
			originalData.addAll(filteredData);}

			List<IdItObject> list = new ArrayList<IdItObject>(
					originalData);

		    // A query with no letters or digits left, such as "--", counts as blank. It returns
		    // originalData itself, so filteredData then shares that list.
		    if(filterString.trim().length()==0){

			results.values = originalData;
            results.count = originalData.size();


			return results;}

			int count = list.size();
			final ArrayList<IdItObject> nlist = new ArrayList<IdItObject>(
					count);
			final ArrayList<IdItObject> alist = new ArrayList<IdItObject>(
					count);

			String filterableString;
			// typeFilter picks the field to match: 1 for title, 2 for latin name, 3 for band code,
			// with 1 as the default. Any other value leaves nlist empty and hides every row.
			SharedPreferences preferences = ctx.getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
			int typefilter = preferences.getInt("typeFilter",
					1);
			
			switch(typefilter){
			
			case 2:
				
				
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getLatinName();

					// Rows with id -1 or 0 stay in the result whatever the query. The latin name
					// is stripped to ASCII letters and digits only, so a query with accented
					// letters never matches it.
					if (list.get(i).getId() == -1 || list.get(i).getId() == 0) {
						nlist.add(list.get(i));
					} else if (filterableString.toLowerCase().replaceAll("[^a-zA-Z0-9]+", "").contains(filterString)) {
						nlist.add(list.get(i));
					}
				}
				break;
			case 1: {
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getTitle();
					
					// A title written as "Jay, Blue" is reordered to "Blue Jay" and matched as
					// "bluejay". A title that splits into more than two parts leaves lowName empty
					// and never matches a non-blank query.
					String[] parts = filterableString.split(",");
					String lowName ="";
					if(parts.length==2){
						lowName = parts[1].trim()+" "+parts[0].trim();
					}
					else if(parts.length==1)
						lowName = parts[0];
							
					if((lowName.toLowerCase().replaceAll("[^a-zA-Z0-9àâçéèêëîïôûùüÿñæœ]+", "")).contains(filterString))
					{
						nlist.add(list.get(i));
					}
				}
			}
				break;

			case 3:
			{
				for (int i = 0; i < count; i++) {
					// Band-code matching keeps the same id -1 and 0 rows and uses the same
					// ASCII-only stripping as the latin-name case.
					filterableString = list.get(i).getBandCode();
					if (list.get(i).getId() == -1 || list.get(i).getId() == 0) {
						nlist.add(list.get(i));
					} else if (filterableString.toLowerCase().replaceAll("[^a-zA-Z0-9]+", "").contains(
						filterString)) {
					nlist.add(list.get(i));
				}}
			}
				break;
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;

		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
		
			// Runs on the UI thread after Filter.filter's background performFiltering, then
			// recounts through notifyDataSetChanged.
			filteredData = (ArrayList<IdItObject>) results.values;
			AddFavoritesAdapter.this.notifyDataSetChanged();
		}
	}
}
