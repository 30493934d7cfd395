/*
 * Lets the user pick species to add to favorites from a searchable list sorted by title. onCreate
 * builds the query services from the database path and wires up the list, buttons and search box.
 * It then fills the adapter and loads the stored favorites into favoriteList. A tap toggles a
 * row's highlight and status text, and adds or removes the id both in favoriteList and in the
 * application-wide list held by Globals. The done button passes favoriteList to the favorites
 * service and closes, while the search text and the typeFilter preference re-run the adapter's
 * filter and each finished filter refreshes the species count.
 */
package com.bravonia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.DirectQueryService;
import com.syveDor.SearchAPI.MWG.FilteringManager;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;
import com.bravonia.adapters.AddFavoritesAdapter;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/** Add Favorites **/
public class AddFavoritesActivity extends AbstractActivity {

    /**
     * Built in populateDataset. The click handler, filter button and search listeners all reach
     * it, so they only work once populateDataset has run at the end of onCreate.
     */
    AddFavoritesAdapter mAddFavoritesAdapter;
    /**
     * Replaced by loadFavorites at the end of onCreate, so selections are only ever added to
     * the stored favorites list.
     */
    ArrayList<Integer> favoriteList = new ArrayList<>();
    IReadStoreService ireadStore;
    IFilteringManager filteringManager;
    TextView back_button, edit_done_button, txtSortView, txtresult;
    ListView lv1;
    EditText txtSearch;
    SharedPreferences prefs;
    /**
     * Sorted by title in populateDataset and also used by Count to produce the initial species
     * total.
     */
    List<IdItObject> birds;

    @Inject
    IDefaultFilterProvider _defaultFilterProvider;
    @Inject
    IAppPreferencesService _prefs;
    @Inject
    IBamBridge bamBridge;
    @Inject
    IFavoritesService _favoritesService;

    TextView previousTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_add);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The same preferences file holds typeFilter, which is read below and rewritten by the
        // filter button.
        this.prefs = getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
        ((Globals) getApplication()).get_mainComponent().inject(this);

        this.txtresult = (TextView) this.findViewById(R.id.txtresut);
        this.txtSortView = (TextView) this.findViewById(R.id.txtSortView);

        this.edit_done_button = (TextView) this.findViewById(R.id.edit_done_button);
        back_button = (TextView) this.findViewById(R.id.back_button);

        this.lv1 = (ListView) findViewById(R.id.list_iconview);

        // FilteringManager takes bamBridge and _defaultFilterProvider, which are only set by the
        // injection call above, so this setup has to stay after it.
        SqliteDataRepository dbAdapter = new SqliteDataRepository(G.getDbPath());
        DirectQueryService dqs = new DirectQueryService(dbAdapter);
        filteringManager = new FilteringManager(dqs, dbAdapter, bamBridge, this._defaultFilterProvider);
        ireadStore = new ReadStoreService(dbAdapter, true);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // The row id reported by the adapter is passed on; itemClicked treats ids -1 and 0
                // as rows that cannot be selected.
                clickItemAt(position, lv1, arg3);
            }
        });

        edit_done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections reach the favorites service only through this button; the back button
                // closes without calling saveFavorites, so taps made before it are not written.
                saveFavorites();
                finish();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Button btn_filter = (Button) this.findViewById(R.id.filter_button);
        txtSearch = (EditText) this.findViewById(R.id.txtsearch);

        // typeFilter defaults to 1, and 1, 2 and 3 choose common name, Latin name and band code.
        // Any other stored value leaves the button and hint as the layout set them.
        int type = prefs.getInt("typeFilter", 1);
        switch (type) {
            case 1:
                btn_filter.setText("Common Name");
                this.txtSearch.setHint("Enter Common Name Search..");
                break;
            case 2:
                btn_filter.setText("Latin Name");
                this.txtSearch.setHint("Enter Latin Name Search Text");
                break;
            case 3:
                btn_filter.setText("Band Code");
                this.txtSearch.setHint("Enter Band Code Search Text");
                break;
        }

        btn_filter.setOnClickListener(new View.OnClickListener() {
            // Reads the same preferences file as the activity's prefs field, here obtained through
            // the base context.
            final SharedPreferences prefs = getBaseContext().getSharedPreferences(
                    G.APP_NAME, Context.MODE_PRIVATE);

            public void onClick(View v) {
                int tag = prefs.getInt("typeFilter", 1);
                // Each tap advances the mode in a cycle, 1 to 2 to 3 and back to 1. The next value
                // is stored with apply so the following onCreate starts in that mode; an unknown
                // value matches no case and is left unchanged.
                switch (tag) {
                    case 1:
                        btn_filter.setText("Latin Name");
                        txtSearch.setHint("Enter Latin Name Search Text");
                        prefs.edit().putInt("typeFilter", 2).apply();
                        break;
                    case 2:
                        btn_filter.setText("Band Code");
                        prefs.edit().putInt("typeFilter", 3).apply();
                        txtSearch.setHint("Enter Band Code Search Text");
                        break;
                    case 3:
                        btn_filter.setText("Common Name");
                        prefs.edit().putInt("typeFilter", 1).apply();
                        txtSearch.setHint("Enter Common Name Search..");
                        break;
                }
                // After a mode change the current search text is filtered again. With an empty box
                // nothing is re-run and the count label keeps its last value.
                if (txtSearch.getText().length() > 0) {
                    mAddFavoritesAdapter.getFilter()
                            .filter(txtSearch.getText().toString(), new Filter.FilterListener() {
                                public void onFilterComplete(int count) {
                                    ArrayList<String> arraylst = new ArrayList<>();
                                    int species = 0;
                                    // Recounts only the rows left after filtering, skipping ids -1
                                    // and 0, which is the same rule Count uses for the full list.
                                    for (int i = 0; i < mAddFavoritesAdapter.getCount(); i++) {
                                        arraylst.add(mAddFavoritesAdapter.getItem(i).getTitle());
                                        if (mAddFavoritesAdapter.getItem(i).getId() != -1
                                                && mAddFavoritesAdapter.getItem(i).getId() != 0) {
                                            species++;
                                        }
                                    }
                                    ((TextView) findViewById(R.id.txtresut)).setText("Species: " + species);
                                }
                            });
                }
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering runs on every change, including deleting back to an empty string, and the
            // callback rewrites the species label from the adapter's current rows.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAddFavoritesAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    public void onFilterComplete(int count) {
                        ArrayList<String> arraylst = new ArrayList<>();
                        int species = 0;
                        for (int i = 0; i < mAddFavoritesAdapter.getCount(); i++) {
                            arraylst.add(mAddFavoritesAdapter.getItem(i).getTitle());
                            if (mAddFavoritesAdapter.getItem(i).getId() != -1
                                    && mAddFavoritesAdapter.getItem(i).getId() != 0) {
                                species++;
                            }
                        }
                        ((TextView) findViewById(R.id.txtresut)).setText("Species: " + species);
                    }
                });
            }
        });
        // populateDataset needs _prefs and loadFavorites needs _favoritesService, so both must
        // follow injection.
        populateDataset();
        loadFavorites();
    }

    /**
     * Finds the row view for a clicked position. Positions inside the visible window map to a
     * child by offset: with first visible 10 and 8 children the window is 10 to 17, so position 12
     * uses child 2. A position outside the window gets a newly created row from the adapter's
     * getView, passed no recycled view.
     */
    private void clickItemAt(int pos, ListView listView, long id) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            itemClicked(listView.getAdapter().getView(pos, null, listView), id, pos);
        } else {
            final int childIndex = pos - firstListItemPosition;
            itemClicked(listView.getChildAt(childIndex), id, pos);
        }
    }

    @Override
    protected void onStop() {
        // When the screen stops, the application-wide list that itemClicked fills is cleared.
        super.onStop();
        ((Globals) this.getApplication()).clearFavoriteList();
    }

    /**
     * The latin_name view doubles as a status label. Rows reading On List, and rows with id -1 or
     * 0, are ignored. Selected flips back to Tap to Select and any other text becomes Selected,
     * with the background colour, favoriteList and the Globals list changed to match.
     */
    private void itemClicked(View v, long birdId, int pos) {
        TextView statusLabel = (TextView) v.findViewById(R.id.latin_name);

        if (birdId != -1 && birdId != 0 && !statusLabel.getText().equals("On List")) {
            RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.linearT);
            if (!statusLabel.getText().equals("Selected")) {
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.row_selected));

                this.favoriteList.add((int) birdId);
                ((Globals) this.getApplication()).addToFavoriteList(birdId + "");

                statusLabel.setText("Selected");
            } else {
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                // Integer.valueOf makes this a remove by value; passing the plain int would pick
                // the remove-by-index overload instead.
                favoriteList.remove(Integer.valueOf((int) birdId));
                ((Globals) this.getApplication()).removeFromFavoriteList(birdId + "");
                statusLabel.setText("Tap to Select");
            }
        }
    }

    private void populateDataset() {
        // Sort mode and language come from the injected preference service, and the list returned
        // here is then re-sorted by title.
        this.birds = filteringManager.ValidBirds(this._prefs.getSortMode(),
                this._prefs.getLanguage());

        Collections.sort(birds, IdItObject.Comparators.TITLE);

        mAddFavoritesAdapter = new AddFavoritesAdapter(this, birds);
        lv1.setAdapter(mAddFavoritesAdapter);
        // Rows with id -1 or 0 are left out here, as in the filter callbacks.
        this.Count();
    }

    private void Count() {
        int i = 0;
        for (IdItObject obj : birds) {
            if (obj.getId() != -1 && obj.getId() != 0)
                i++;
        }
        ((TextView) this.findViewById(R.id.txtresut)).setText("Species: " + i);
    }

    public void loadFavorites() {
        this.favoriteList = this._favoritesService.getFavorites();
    }

    private boolean isFavorite(long birdId) {
        return this.favoriteList.contains(birdId);
    }

    private void saveFavorites() {
        // Both service calls receive the full favoriteList, with clearFavorites always run before
        // addFavorites.
        this._favoritesService.clearFavorites(this.favoriteList);
        this._favoritesService.addFavorites(this.favoriteList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows a short toast when a hardware keyboard becomes available or is hidden; any other
        // hardKeyboardHidden value shows nothing.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

}
