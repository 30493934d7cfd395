/*
 * Supplies list rows for a list of IdItObject birds, with one of three layouts chosen from the
 * view type in the injected preferences on every getView call. The constructor injects the
 * favorites and preferences services through the application's main component and reads the sort
 * mode. When hosted by iconViewActivity, it also posts a BirdCountChanged event on OttoBus, and
 * notifyDataSetChanged re-reads the sort mode and posts again. headerText turns the sort mode into
 * the section label that getView compares between neighbouring rows to decide where a section
 * header appears.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.bravonia.IconViewConstants;
import com.bravonia.db.MediaUtils;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;

import java.util.List;

import javax.inject.Inject;

public class SimilarSpeciesAdapter extends BaseAdapter {

	private final LayoutInflater l_Inflater;
	/**
	 * Backing list, held by reference; getCount treats null as empty, but getItem, getItemId,
	 * getView and notifyDataSetChanged index or iterate it directly.
	 */
	private List<IdItObject> birdsData = null;
	private final Context ctx;

	/**
	 * Cached sort mode that headerText reads, so it must be set before rows are drawn;
	 * notifyDataSetChanged refreshes it from preferences.
	 */
	private int sortMode = 1;
	/**
	 * True only when the Context is an iconViewActivity; it gates both the count events and the
	 * section headers.
	 */
	private boolean inMainActivity = false;


	@Inject IFavoritesService _favoritesService;
	@Inject IAppPreferencesService _prefs;

	public SimilarSpeciesAdapter(Context c, List<IdItObject>  results) {
		this.birdsData = results;
		this.ctx = c;
		this.l_Inflater = LayoutInflater.from(c);

		((Globals)ctx.getApplicationContext()).get_mainComponent().inject(this);

		if(ctx instanceof iconViewActivity) {
			this.inMainActivity = true;
		}

		// _prefs is only set by the inject call above, so this read has to follow it; an
		// application context that is not Globals fails at that cast.
		this.sortMode = _prefs.getSortMode();

		// The count posted here is the full list size, while notifyDataSetChanged counts only ids
		// above zero; results must be non-null when this branch runs.
		if(inMainActivity) { OttoBus.post(new BirdCountChanged(results.size())); }
	}

	@Override
	public int getCount() {
		return birdsData == null ? 0 : birdsData.size();
	}

	@Override
	public IdItObject getItem(int position) {
		return birdsData.get(position);
	}

	public List<IdItObject> getItems() {
		return this.birdsData;
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the bird's own id, not its position.
		return birdsData.get(position).getId();
	}

	/**
	 * Holds the views of one inflated row; which fields are filled depends on type: Thumbnails
	 * sets all but lv, Icon sets title, Latin name, icon, lv and header, and Compact sets only
	 * title and header.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView txt_Title,txt_LName;
		TextView txt_Family;
		TextView txt_Para;
		TextView header;

		int type;

		RelativeLayout lv;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		try {

			// Read on every call, so a preference change takes effect on the next redraw without
			// rebuilding the adapter.
			int typeView = _prefs.getViewType();
			// view type 4 falls back to the small thumbnail layout
			if(typeView == IconViewConstants.Gallery) {
				typeView = IconViewConstants.Icon;
			}

			// rows are always inflated fresh; the recycled view is not reused
			convertView = null;

			ViewHolder holder = new ViewHolder();
			holder.type = typeView;

			if (typeView == IconViewConstants.Thumbnails) {
				convertView = l_Inflater.inflate(R.layout.browse_thumbnail_list_item, null);
				holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
                holder.txt_LName = (TextView) convertView.findViewById(R.id.latin_name);
                holder.txt_Family = (TextView) convertView.findViewById(R.id.family);
                holder.txt_Para = (TextView) convertView.findViewById(R.id.para);
				holder.icon = (ImageView) convertView.findViewById(R.id.list_image);
				holder.header = (TextView) convertView.findViewById(R.id.header);
			}
			else
				if (typeView == IconViewConstants.Icon) {
					convertView = l_Inflater.inflate(R.layout.list_browseicon, null);
					holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
					holder.txt_LName = (TextView) convertView.findViewById(R.id.latin_name);
					holder.icon = (ImageView) convertView.findViewById(R.id.list_image);
					holder.lv = (RelativeLayout)convertView.findViewById(R.id.linearT);
					holder.header = (TextView) convertView.findViewById(R.id.header);
				} else if (typeView == IconViewConstants.Compact) {
					convertView = l_Inflater.inflate(R.layout.list_browsecompact, null);
					holder.txt_Title = (TextView) convertView.findViewById(R.id.title);
					holder.header = (TextView) convertView.findViewById(R.id.header);
				} else {
                    // An unmatched type is only logged, and no layout is inflated for it.
                    Crashlytics.log("Unhandled TypeView " + typeView);
                }

			convertView.setTag(holder);

            IdItObject currentBird =birdsData.get(position);
            // At position 0 the bird is compared with itself; the position check below still
            // forces a header there.
            IdItObject lastBird = currentBird;

            if(position > 0) {
                lastBird = birdsData.get(position-1);
            }

            // find current and last character to determine if we need to display a
            // new alpha section
            String currentCharacter = this.headerText(currentBird);
            String lastCharacter = this.headerText(lastBird);

            // The header shows only when the label changes from the row above. Example: sorted by
            // name, 'Avocet' after 'American Robin' gives 'A' both times, so the header is hidden;
            // a following 'Bittern' gives 'B' and shows it.
            if (position != 0 && lastCharacter.equals(currentCharacter)) {
                holder.header.setVisibility(View.GONE);
            }
            else {
                holder.header.setText(this.headerText(currentBird));
                holder.header.setVisibility(View.VISIBLE);
            }

            // if we're not in the main activity, don't show the heading
            if(inMainActivity != true) {
                holder.header.setVisibility(View.GONE);
            }

			if (typeView == IconViewConstants.Thumbnails || typeView == IconViewConstants.Icon) {
				// Titles of 25 or more characters drop to size 15 in scaled pixels; shorter titles
				// need no reset because every row is inflated fresh.
				if(birdsData.get(position).getTitle().length() >= 25) holder.txt_Title.setTextSize(15);

				holder.txt_Title.setText(birdsData.get(position).getTitle());
				holder.txt_LName.setText(birdsData.get(position).getLatinName());
				final IdItObject bird = birdsData.get(position);

				try {
					if (typeView == IconViewConstants.Thumbnails) {
						// The numeric id is turned into a string key for the loader; the 'T' here
						// and the 'O' in the Icon branch are the only difference between the two
						// loads.
						MediaUtils.loadIconIntoViewAsync(ctx, birdsData.get(position).getId() + "", holder.icon, "T", _prefs);
						holder.txt_Family.setText(bird.getFullFamilyName());
						String text = bird.getGeneral();

						// Masking screenLayout keeps only the size bits, giving one of the
						// SCREENLAYOUT_SIZE constants.
						int screensize = ctx.getResources().getConfiguration().screenLayout &
										 Configuration.SCREENLAYOUT_SIZE_MASK;

						// Check screen size
						switch (screensize) {
							// XLARGE has no break and falls into LARGE, so both sizes trim the
							// text; on smaller screens txt_Para is never set.
							case Configuration.SCREENLAYOUT_SIZE_XLARGE:

							case Configuration.SCREENLAYOUT_SIZE_LARGE:
								// Text of 170 or more characters is cut to its first 170 and gets
								// '...' appended; for example, 200 characters become 173.
								if (text.length() >= 170) {
									text = text.substring(0, 170);
									text += "...";
									holder.txt_Para.setText(text);
								}
								else {
								    holder.txt_Para.setText(text);
								}

								break;

							default:
								break;
						}

					}
					else {
						MediaUtils.loadIconIntoViewAsync(ctx, birdsData.get(position).getId() + "", holder.icon, "O", _prefs);
					}
				}
				catch (Exception e) {
					// Failures while loading the icon or filling the thumbnail text are logged,
					// and the row is still returned with whatever was already set.
					Crashlytics.logException(e);
					e.printStackTrace();
					System.out.println("EXC " + e.getMessage());
				}

			} else {
				if (typeView == IconViewConstants.Compact) {
					holder.txt_Title.setText(birdsData.get(position).getTitle());
				}
			}
		} catch (Exception e)
        {
            // Any other failure is reported, and convertView is returned in whatever state it
            // reached.
            Crashlytics.logException(e);
            e.printStackTrace();
        }

		return convertView;
	}

    @Override
    public void notifyDataSetChanged() {
        // Observers are notified first; the count and sort mode are refreshed afterwards.
        super.notifyDataSetChanged();

        int countOfFavorites = 0;

        // Counts only birds with an id above zero; for example, ids 5, 0 and 12 give 2, which is
        // the number the event carries.
        for(IdItObject bird: birdsData) {
            if(bird.getId() > 0)
                countOfFavorites++;
        }

        this.sortMode = _prefs.getSortMode();

        if(this.inMainActivity) {
            OttoBus.post(new BirdCountChanged(countOfFavorites));
        }
    }

    /**
     * Name sorts use the first character of the title, and any other sort uses the family name,
     * where the + "" turns a null family into the text "null". An empty title makes substring
     * throw, and getView's catch absorbs that.
     */
    public String headerText(IdItObject bird) {
        if(sortMode == IconViewConstants.FirstName || sortMode == IconViewConstants.LastName) {
            return bird.getTitle().substring(0, 1);
        }
        else
            return bird.getFamilyName() + "";
    }


}
