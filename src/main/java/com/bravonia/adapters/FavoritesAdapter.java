/*
 * Backs a species list with an Android BaseAdapter that inflates a fresh row for every position in
 * one of three layouts and filters by title, Latin name or band code. The constructor takes the
 * list, injects the favorites and preferences services, then calls notifyDataSetChanged, which
 * counts rows and posts a BirdCountChanged event on OttoBus only inside iconViewActivity.
 * ItemFilter builds a new list from originalData and swaps it into filteredData, which getCount,
 * getItem and getView all read. The sortMode read from preferences decides through headerText
 * whether section headers group rows by first letter or by family.
 */
package com.bravonia.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

public class FavoritesAdapter extends BaseAdapter implements Filterable {
	private static final XAPKFile[] xAPKS = G.xAPKS;
	@Inject IFavoritesService _favoritesService;
	@Inject IAppPreferencesService _prefs;
	
	/**
	 * originalData is the unfiltered source every query starts from, and filteredData is what the
	 * list shows; both start as the same list reference passed to the constructor.
	 */
	private List<IdItObject> originalData = null;
	private List<IdItObject> filteredData = null;
    private final Context ctx;
    private final ItemFilter mFilter = new ItemFilter();
    /**
     * favorites picks the favorites icon layout, and favorites_add switches rows to a selection
     * mode with status labels; either one forces the Icon view type.
     */
    boolean favorites = false;
    boolean favorites_add = false;
    private final LayoutInflater l_Inflater;
    /**
     * Cached sort preference used by headerText, refreshed in the constructor and on every
     * notifyDataSetChanged.
     */
    private int sortMode = 1;
    final IDataRepository  dataRepository = new SqliteDataRepository(G.getDbPath());
    IReadStoreService ireadStore = new ReadStoreService(dataRepository,true);
    /**
     * True only when the context is an iconViewActivity; it gates the section headers and the
     * bird-count event.
     */
    private boolean inMainActivity = false;

    public FavoritesAdapter(Context context, List<IdItObject> results,boolean showFavorites) {
    	this(context,results,showFavorites,false);
    }
    public FavoritesAdapter(Context context, List<IdItObject> results,boolean showFavorites,boolean favoritesAdd) {
    		
    	filteredData=results;
        originalData=results;
        ctx = context;
        favorites = showFavorites;
        favorites_add = favoritesAdd;
        
        l_Inflater = LayoutInflater.from(context);
        ((Globals)context.getApplicationContext()).get_mainComponent().inject(this);
        
        if(context instanceof iconViewActivity) {
        	inMainActivity=true;
        }   
        
        // _prefs is set only by the injection call above, so this read and the
        // notifyDataSetChanged call below must stay after it.
        sortMode = _prefs.getSortMode();
        
        // This first count, like later ones, includes only rows with a positive id.
        notifyDataSetChanged();
    }

    public int getCount() {
        return filteredData == null ? 0 : filteredData.size();
    }

    public IdItObject getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Returns the live list the adapter displays, not a copy, so changes made through it show
     * after the next notifyDataSetChanged.
     */
    public List<IdItObject> getItems()
    {
    	return filteredData;
    }
    
    public long getItemId(int position) {
        return filteredData.get(position).getId();
    }

    /**
     * Holds the views found in a freshly inflated row; fields the chosen layout lacks stay null,
     * e.g. txt_Family and txt_Para are set only for Thumbnails and lv only for Icon.
     */
    static class ViewHolder {
        TextView txt_Title;
        TextView txt_LName;
        ImageView icon;
        RelativeLayout lv;
        TextView txt_Para;
        TextView txt_Family;
        TextView header;
        int type;
    }
    
    @SuppressLint({ "NewApi", "InlinedApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
        String t;
        
        ViewHolder holder;
        int type = IconViewConstants.Icon;
		try{
			// The view type comes from preferences; Gallery has no row layout here and falls back
			// to Icon, and both favorites modes always use Icon.
			type=_prefs.getViewType();
			if(type==IconViewConstants.Gallery) type=IconViewConstants.Icon;
			if(favorites || favorites_add){
				if(type != IconViewConstants.Icon)
					type = IconViewConstants.Icon; 
			}
			// rows are always inflated anew, so a failure from here on returns no view
			convertView = null;
	
			holder = new ViewHolder();
			holder.type=type;
			
	        if(type==IconViewConstants.Thumbnails){
	        	
				convertView  = l_Inflater.inflate(R.layout.browse_thumbnail_list_item, null);
				holder.txt_Title = (TextView)convertView.findViewById(R.id.title);
				holder.txt_LName = (TextView)convertView.findViewById(R.id.latin_name);			
				holder.txt_Family = (TextView)convertView.findViewById(R.id.family);			
				holder.txt_Para = (TextView)convertView.findViewById(R.id.para);			
				holder.icon=(ImageView)convertView.findViewById(R.id.list_image);
				holder.header=(TextView)convertView.findViewById(R.id.header);
	        }
	        else if(type==IconViewConstants.Icon){
	        	
	        	// Icon rows use a separate layout in favorites mode.
	        	if(favorites==false)
	        		convertView = l_Inflater.inflate(R.layout.list_browseicon, null);
	        	else
	        		convertView = l_Inflater.inflate(R.layout.list_browseicon_favorites, null);
	        	holder.txt_Title = (TextView)convertView.findViewById(R.id.title);
				holder.txt_LName = (TextView)convertView.findViewById(R.id.latin_name);
				holder.icon=(ImageView)convertView.findViewById(R.id.list_image);
				holder.lv=(RelativeLayout)convertView.findViewById(R.id.linearT);
				holder.header=(TextView)convertView.findViewById(R.id.header);
			}
	        else if(type==IconViewConstants.Compact){
	        	convertView = l_Inflater.inflate(R.layout.list_browsecompact, null);
	        	holder.txt_Title = (TextView)convertView.findViewById(R.id.title);
				holder.header=(TextView)convertView.findViewById(R.id.header);
			}
	        else{
	        	// An unknown type leaves convertView null, so setTag below throws, the outer catch
	        	// logs it, and getView returns null.
	        	Crashlytics.log("Unhandled TypeView " + type + " favorites: "+ favorites);
	        }
						
			convertView.setTag(holder);
		
			IdItObject curItem = filteredData.get(position);
			// For the first row prevItem is the row itself; the position == 0 test below still
			// shows its header.
			IdItObject prevItem = (position > 0) ? filteredData.get(position - 1) : curItem;
			
			// A header shows only where headerText changes from the previous row, e.g. titles
			// Avocet, Albatross, Bittern in a name sort give header A on row 0 and B on row 2.
			if (position == 0 || !headerText(prevItem).equals(headerText(curItem))) {
				holder.header.setText(headerText(curItem));
				holder.header.setVisibility(View.VISIBLE);
			}
			else {
				holder.header.setVisibility(View.GONE);
			}
			
			// Outside iconViewActivity headers are always hidden, overriding the result above.
			if (!inMainActivity) {
				holder.header.setVisibility(View.GONE);
			}
			
			if(type==IconViewConstants.Thumbnails || type==IconViewConstants.Icon){
				
 				// Titles of 25 or more characters get text size 15; shorter ones keep the layout's
 				// size.
 				if(filteredData.get(position).getTitle().length() >= 25) {
					holder.txt_Title.setTextSize(15);
				}

				t = filteredData.get(position).getTitle();
				holder.txt_Title.setText(t);
				
				// In favorites_add mode the second line shows selection state instead of the Latin
				// name. Colors are set only here, which is enough because each row is inflated
				// anew and starts from the layout defaults.
				if(favorites_add == false) {
					t = filteredData.get(position).getLatinName();
					holder.txt_LName.setText(t);
				} else {
					boolean isFav= isFavorite(filteredData.get(position).getId());
					if(!isFav) {
						holder.txt_LName.setText("Tap to Select");
					}
					else {
						holder.txt_LName.setText("On List");
						holder.txt_LName.setTextColor(Color.parseColor("#3394B2"));
						holder.txt_Title.setTextColor(Color.parseColor("#3394B2"));
					}
					// The application-wide favorite list holds ids as strings, so the id is
					// converted before the lookup; a match greys the row and overrides the label
					// with Selected. This cast requires ctx to be an Activity.
					if( (((Globals)((Activity)ctx).getApplication()).getFavoriteList()).contains(""+filteredData.get(position).getId()) ) {
						holder.lv.setBackgroundColor(Color.parseColor("#CCCCCC"));
						holder.txt_LName.setText("Selected");
					}
				}
			}
			else if(type==IconViewConstants.Compact){
				// Compact rows show only the title and return before any icon loading.
				t = filteredData.get(position).getTitle();
				holder.txt_Title.setText(t);
				return convertView;
			}
	
			// This inner try keeps a failed icon or description load from losing the row: the text
			// already set is still returned.
			try {
				IdItObject data = filteredData.get(position);
				
				if(type==IconViewConstants.Thumbnails) {
		        	// Thumbnails request the icon with the "T" flag and also fill family and
		        	// description; every other type uses "O".
		        	MediaUtils.loadIconIntoViewAsync(ctx, filteredData.get(position).getId() + "", holder.icon, "T",_prefs);
		        	holder.txt_Family.setText(data.getFullFamilyName());
		        	
		        	String desc=data.getGeneral();
		        	// The description is set only on large and extra-large screens; on smaller
		        	// ones txt_Para keeps the layout's text.
		        	int size = ctx.getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK;
		        	if(size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE){
		        		// Descriptions of 170 or more characters are cut to their first 170 and
		        		// given an ellipsis, e.g. 200 characters become 170 plus ..., 173 in all.
		        		if(desc.length() >= 170) {
		        			desc=desc.substring(0,170);
		        			desc = desc+"...";
		        			holder.txt_Para.setText(desc);
		        		}
		        		else{
		        			holder.txt_Para.setText(desc);
		        		}
		        	}
		        	
		        }
				else {
		        	MediaUtils.loadIconIntoViewAsync(ctx, filteredData.get(position).getId() + "", holder.icon, "O",_prefs);
		        }

			}
			catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
				System.out.println("EXC " + e.getMessage());
			}	
			
		}catch(Exception e){
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		return convertView;
	}
    
    @Override
	public void notifyDataSetChanged() {
    	 super.notifyDataSetChanged();
    	 
    	 int birdCount = 0;
    	 // Counts over filteredData, so after a query the posted count covers only the matching
    	 // rows.
    	 for (IdItObject data : filteredData) {
    		 if (data.getId() > 0) {
    			 birdCount++;
    		 }
    	 }
    	 
    	 // Re-reading sortMode here lets a changed sort preference take effect on the next
    	 // refresh.
    	 sortMode = _prefs.getSortMode();
    	 
    	 if(inMainActivity) OttoBus.post(new BirdCountChanged(birdCount));
	}
    
    public boolean isFavorite(long idNum) {
		boolean isFav=false;
		
		// The id is narrowed from long to int for the favorites service.
		isFav= _favoritesService.isAFavorite((int)idNum);
		
		return isFav;
	}
    
    /**
     * Always returns the same ItemFilter instance.
     */
    public ItemFilter getFilter() {
        return mFilter;
    }

    public class ItemFilter extends Filter {
        @SuppressWarnings("unchecked")
        public void filterNow(String constraint) {
        	// filterNow runs performFiltering on the calling thread and applies the result at
        	// once, whereas Filter.filter filters on a worker thread and then calls publishResults
        	// on the main thread. The constraint must be non-null.
        	FilterResults results=performFiltering(constraint);
        	filteredData= (ArrayList<IdItObject>) results.values;
 			notifyDataSetChanged();   
        	
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
        	// The query is lowercased and each run of characters outside a-z, A-Z and 0-9 is
        	// removed, e.g. "Blue-Jay " becomes "bluejay".
        	String filterString = constraint.toString().toLowerCase().replaceAll("[^a-zA-Z0-9]+","");

        	FilterResults results = new FilterResults();

        	//init original data if required
            if (originalData.size() == 0) {
            	// When originalData has become empty, it is refilled from the current filteredData
            	// before filtering.
            	originalData.addAll(filteredData);
            }

            // Matching works on a copy of originalData.
            final List<IdItObject> list = new ArrayList<IdItObject>(originalData);

            int count = list.size();
            final ArrayList<IdItObject> nlist = new ArrayList<IdItObject>(count);
            ArrayList<IdItObject> uniqueTags = new ArrayList<IdItObject>(count);

            
            // A query with no letters or digits left, e.g. "--", returns originalData itself, so
            // filteredData becomes that same list again.
            if (filterString.trim().length() == 0) {
            	results.values = originalData;
                results.count = originalData.size();
            	return results;
            }

            // The field to match comes from the shared preference typeFilter, defaulting to 1
            // (title); any value other than 1 to 3 yields an empty result.
            int filterType = ctx.getSharedPreferences(G.APP_NAME, 0).getInt("typeFilter", 1);
            switch (filterType) {
			case 1: // Title
				for (int i = 0; i < count; i++) {
					final IdItObject filterableString = list.get(i);
					
					// Titles in "Last, First" form are reordered, e.g. "Warbler, Yellow" becomes
					// "Yellow Warbler" and then "yellowwarbler", so the query "yellow w" matches.
					// A title with two or more commas becomes empty and never matches a non-empty
					// query.
					String[] split_string = filterableString.getTitle().split(",");
					String name = "";
					if (split_string.length == 2) {
						name = split_string[1].trim() + " " + split_string[0].trim();
					}
					else if (split_string.length == 1) {
						name = split_string[0];
					}
					else {
						name = "";
					}
					
					// Title names are stripped the same way as the query.
					name = name.toLowerCase().replaceAll("[^a-zA-Z0-9]+","");
					
					if (name.contains(filterString)) {
		                nlist.add(filterableString);
		            }
				}
				break;
			case 2: // Latin
				for (int i = 0; i < count; i++) {
					final IdItObject filterableString = list.get(i);
					
				    // Rows with id -1 or 0 are kept for every Latin query.
				    if(filterableString.getId()==-1 ||filterableString.getId()==0 ){
				    	nlist.add(filterableString);
				    }
				    else {
						String nameOrig=filterableString.getLatinName();
						
						nameOrig=nameOrig.toLowerCase().replaceAll("[^a-zA-Z0-9]+","");
					    if (nameOrig.contains(filterString)) {
					        nlist.add(filterableString);
					    }
				    }
				}
				break;
			case 3: // Banding Code
				for (int i = 0; i < count; i++) {
					final IdItObject filterableString = list.get(i);
					
				    // Band codes match under the same rules as Latin names, including keeping ids
				    // -1 and 0.
				    if(filterableString.getId()==-1 ||filterableString.getId()==0 ){
				    	nlist.add(filterableString);
				    }
				    else {
						String nameOrig=filterableString.getBandCode().toLowerCase().replaceAll("[^a-zA-Z0-9]+","");
						
					    if (nameOrig.contains(filterString)) {
					        nlist.add(filterableString);
					    }
				    }
				}
				break;
			default:
				break;
            }

            results.values = nlist;
            results.count = nlist.size();
            
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	// Runs on the main thread after Filter.filter; it replaces the shown list and
        	// refreshes, which also reposts the count.
        	filteredData= (ArrayList<IdItObject>) results.values;
			notifyDataSetChanged();
        }
    }

    public String headerText(IdItObject data) {
    	// Name sorts group by the first character of the title, which must be non-empty; any other
    	// sort mode groups by family name, and a null family gives the text "null".
    	if (sortMode == IconViewConstants.FirstName || sortMode == IconViewConstants.LastName) return data.getTitle().substring(0, 1);
    	
		return data.getFamilyName() + "";
    	
    }
}
