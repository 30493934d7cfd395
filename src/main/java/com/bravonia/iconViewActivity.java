/*
 * Shows the species list either as a lettered list or as an icon grid, filtered and sorted by an
 * injected filtering manager, and hosts a left menu drawer and a right search drawer. onCreate
 * loads the first result set synchronously, builds both adapters and the alphabet index, and wires
 * the click, scroll and drawer handlers. Later filter changes, sort results and deep links reload
 * through onActivityResult, which fetches the list asynchronously and hands it to updateBirdList.
 * Many views, the result list and the letter maps are static fields shared between these steps.
 * Bus events arrive only between onResume and onPause, and a 300 ms polling runnable keeps the
 * list offsets in step with the drawer until onDestroy.
 */
package com.bravonia;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.primitives.Ints;
import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItImageFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItTextFilter;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.DataAccess.DataType;
import com.syveDor.SearchAPI.MWG.DataAccess.Family;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.loopj.android.http.AsyncHttpClient;
import com.navdrawer.SimpleSideDrawer;
import com.squareup.otto.Subscribe;
import com.bravonia.adapters.iconViewAdapter;
import com.bravonia.adapters.list_viewGallery;
import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.fragments.SpeciesTextSearchFragment;
import com.bravonia.fragments.TextSearchType;
import com.bravonia.helpers.AppIndexing;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.iap.IapManager;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.pro.R;
import com.bravonia.search.FragmentSearch;
import com.bravonia.search.events.BirdCountChanged;
import com.bravonia.search.events.SearchFiltersChanged;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudTokens;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as the click listener for the alphabet index letters and receives typed text from the
 * embedded species text search fragment.
 */
public class iconViewActivity extends AppCompatActivity implements OnClickListener,SpeciesTextSearchFragment.OnTextSearchChangedListener {

    /**
     * The right drawer's search fragment, added in onCreate; onActivityResult forwards every
     * result to this same instance.
     */
    Fragment search;

    public static double MAX_VALUE = 0;
    public static double MIN_VALUE = 0;
    /**
     * The current result list that both adapters are built from; updateBirdList points it at each
     * new filtered list, and being static it is shared by every instance.
     */
    public static List<IdItObject> birds;
    public static GridView gv1;

    public static SharedPreferences prefs;
    private Context _activityContext;

    // personalizados
    public static TextView txtresult, txtSortView;
    public static TextView tvResultViewSearchDetailFilter;

    public static SimpleSideDrawer mSlidingMenu;
    /**
     * Maps each first letter to the list position of the first title starting with it; rebuilt by
     * getIndexList on every list reload.
     */
    public static Map<String, Integer> mapIndex;
    public static ListView lv1;
    public static LinearLayout indexLayout;
    /**
     * Maps each index letter to the view id of its TextView in indexLayout, so the scroll listener
     * can find and recolor the letters.
     */
    public static Map<String, Integer> idsTexViews;
    public static TextView previousTxt;
    /**
     * Stays true until the first letter tap; after that previousTxt holds the last tapped letter
     * so its color can be reset.
     */
    public static boolean flag = true;

    /**
     * Read from resources when the class loads, through the application context rather than this
     * activity.
     */
    public static final String APP_NAME = Globals.getAppContext().getResources().getString(R.string.dbFolder);
    public static final String LOCAL_DIR = G.LOCAL_DIR;


    @Inject IBamBridge bamBridge;
    @Inject public IReadStoreService ireadStore;
    @Inject public IDataRepository dataRepository;
    @Inject public IFilteringManager filteringManager;
    @Inject IAppPreferencesService _prefs;
    @Inject public IapManager iapManager;

    public static Display display;
    public static double min_value = 0;
    public static double max_value = 0;
    public static ArrayList<Double> list_max;
    public static ArrayList<Double> list_min;

    public static int position = 0;
    public static final String text_how_to_use_attribute = "";

    public static iconViewAdapter mlist_iconview;
    public static list_viewGallery mlist_gallery;
    LayoutInflater layoutInflater;

    @BindView(R.id.ham_button) ImageView ham;
    RelativeLayout rlSearchRight;
    RelativeLayout lliconview;
    TextView tvCloseViewSearchRight, tvTittleViewSearchRight, tvResetViewSearchRight;
    TextView tvSearchActionBar, tvBackViewSearchDetailFilter;
    ListView lvDetailFilter;

    /**
     * Counts taps on the search button since the drawer last closed; temporiza treats a non-zero
     * value as the right side being open and resets it once the drawer closes.
     */
    int menu_drawer_open_right = 0;
    /**
     * 1 while the lists are shifted for the right drawer, 0 when they sit at x = 0.
     */
    public static int state_view_left = 0;


    /**
     * Main-thread handler for temporiza and the delayed sign-in prompt; onDestroy removes only
     * temporiza.
     */
    public final Handler handler = new Handler();
    public static int valid_view_webview = 0;

    public SpeciesTextSearchFragment speciesTextSearchFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activityContext = this;
        // Injection must happen before _prefs and filteringManager are used further down in
        // onCreate.
        Globals.getAppContext().get_mainComponent().inject(this);
        // Masks out the screen size class; small and normal screens are locked to portrait, while
        // large and extra large ones may rotate.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_iconview);
        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        mSlidingMenu.setRightBehindContentView(R.layout.view_search_right);

        search = new FragmentSearch();
        getSupportFragmentManager().beginTransaction().add(R.id.rightFragmentContainer, search, "search").commit();

        ButterKnife.bind(this);
        ((Globals) this.getApplication()).get_mainComponent().inject(this);
        // The text search fragment is looked up once here; updateBirdList reads its current text
        // after each reload.
        speciesTextSearchFragment = (SpeciesTextSearchFragment) getSupportFragmentManager().findFragmentById(R.id.speciesTextSearchFragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // prefs must be assigned before checkOldObb and showPopup run, since both read it.
        prefs = getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);

        checkOldObb();

        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mActionBarToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mActionBarToolbar);

        showPopup();

        txtresult = (TextView) findViewById(R.id.txtresut);
        txtSortView = (TextView) findViewById(R.id.txtSortView);
        tvResultViewSearchDetailFilter = txtresult;

        ImageView hamButton = (ImageView) findViewById(R.id.ham_button);
        lv1 = (ListView) findViewById(R.id.list_iconview);
        gv1 = (GridView) findViewById(R.id.listGallery);
        // Fits as many 80 dp columns as the width allows and spreads the leftover width across
        // them; for example, 1080 px at density 3 gives 1080 / 240 = 4.5, truncated to 4 columns
        // of 1080 / 4 = 270 px.
        int colWidthDp = 80;
        int columnCount =  (int) ((float) getResources().getDisplayMetrics().widthPixels
                / (getResources().getDisplayMetrics().density * colWidthDp));
        int newColWidth = getResources().getDisplayMetrics().widthPixels / columnCount;
        gv1.setColumnWidth(newColWidth);
        gv1.setNumColumns(columnCount);

        indexLayout = (LinearLayout) findViewById(R.id.side_index);

        File dbDir = new File(LOCAL_DIR);

        // The sort mode is stored as a string and parsed here; this first load is synchronous,
        // unlike the reloads in onActivityResult.
        int sortMode = Integer.valueOf(_prefs.getSortMode());
        int viewType = _prefs.getViewType();
        birds = filteringManager.ValidBirds(sortMode, _prefs.getLanguage());
        // Only one of the two views is visible at a time, and the alphabet index goes with the
        // list view.
        if (viewType == IconViewConstants.Gallery) {
            gv1.setVisibility(View.VISIBLE);
            lv1.setVisibility(View.INVISIBLE);
            indexLayout.setVisibility(View.INVISIBLE);
        } else {
            gv1.setVisibility(View.INVISIBLE);
            lv1.setVisibility(View.VISIBLE);
            indexLayout.setVisibility(View.VISIBLE);
        }

        // The index is also hidden for the family sort modes, even in list view.
        if (!ShouldShowAlphaIndex()) {
            indexLayout.setVisibility(View.INVISIBLE);
        }

        // Both adapters are built over the same list, whichever view is currently shown.
        mlist_iconview = new iconViewAdapter(iconViewActivity.this, birds);
        mlist_gallery = new list_viewGallery(iconViewActivity.this, birds, _prefs);
        lv1.setAdapter(mlist_iconview);
        gv1.setAdapter(mlist_gallery);

        txtresult.setText("Species: " + birds.size());

        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < birds.size(); i++) {
            titles.add(birds.get(i)
                    .getTitle());
        }
        // getIndexList must run first, because displayIndex builds the letter views from the
        // mapIndex it fills.
        getIndexList(titles);
        displayIndex();

        lv1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {

                try {
                    IdItObject selectObj = (IdItObject) lv1.getItemAtPosition(position);
                    // The general record is read only to pass the number of illustrations to the
                    // species screen.
                    General general = ireadStore.GetGeneral(selectObj.getId(), _prefs.getLanguage());

                    Intent intent = new Intent(iconViewActivity.this, species_navegation.getLaunchingClass());
                    // Only items with a positive id go into the "indexes" extra, and currentIndex
                    // is the selected item's place in that reduced array, not its list position;
                    // for example, ids [0, 12, 7] with 7 selected give indexes [12, 7] and
                    // currentIndex 1.
                    int counter = 0;
                    int current_species = 0;
                    List<Integer> array_indexes = new ArrayList<Integer>();
                    for (IdItObject birds_item : mlist_iconview.getItems()) {
                        if (birds_item.getId() > 0) {
                            array_indexes.add(birds_item.getId());
                            if (birds_item.getId() == selectObj.getId()) {
                                current_species = counter;
                            }
                            counter++;
                        }
                    }
                    intent.putExtra("indexes", Ints.toArray(array_indexes));
                    intent.putExtra("currentIndex", current_species);
                    intent.putExtra("idObject", selectObj.getId());
                    intent.putExtra("NumIlustration", general
                            .getIllustration().size());

                    // Picks the French or Spanish title for those language codes and the plain
                    // title for the third listed case; any other language code starts the screen
                    // without a BirdName extra.
                    switch (_prefs.getLanguage()) {
                        case "-FR":
                            intent.putExtra("BirdName", selectObj.getTitle_FR());
                            break;
                        case "-ES":
                            intent.putExtra("BirdName", selectObj.getTitle_ES());
                            break;
                        case "":
                            intent.putExtra("BirdName", selectObj.getTitle());
                            break;
                    }
                    intent.putExtra("btnBackText", "Close");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("iconViewActivity", "Unable to open species from list", e);
                }
            }
        });

        gv1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {

                try {
                    int sizeAdapter = mlist_gallery.getCount();
                    IdItObject selectObj = (IdItObject) gv1.getItemAtPosition(position);
                    General general = ireadStore.GetGeneral(selectObj.getId(), _prefs.getLanguage());

                    Intent intent = new Intent(iconViewActivity.this, species_navegation.getLaunchingClass());
                    int counter = 0;
                    int current_species = 0;
                    // Unlike the list handler, every gallery item is passed, including those with
                    // non-positive ids, so counter always equals i and currentIndex is the
                    // selected item's position among all items.
                    int[] array_indexes = new int[sizeAdapter];

                    for (int i = 0; i < sizeAdapter; i++) {
                        array_indexes[counter] = ((IdItObject) mlist_gallery.getItem(i)).getId();

                        Object galleryItem = mlist_gallery.getItem(i);
                        if (((IdItObject) galleryItem).getId() == selectObj.getId()) {
                            current_species = counter;
                        }
                        counter++;
                    }

                    intent.putExtra("indexes", array_indexes);
                    intent.putExtra("currentIndex", current_species);
                    intent.putExtra("idObject", selectObj.getId());
                    intent.putExtra("NumIlustration", general.getIllustration().size());

                    switch (_prefs.getLanguage()) {
                        case "-FR":
                            intent.putExtra("BirdName", selectObj.getTitle_FR());
                            break;
                        case "-ES":
                            intent.putExtra("BirdName", selectObj.getTitle_ES());
                            break;
                        case "":
                            intent.putExtra("BirdName", selectObj.getTitle());
                            break;
                    }
                    intent.putExtra("btnBackText", "Close");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("iconViewActivity", "Unable to open species from gallery", e);
                }
            }
        });

        // highlights the index letter of the first visible list item
        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Scroll state is recorded here, but only the first visible position is used for
            // highlighting.
            private int currentScrollState;
            private int currentFirstVisibleItem;
            private int currentVisibleItemCount;
            private int totalItem;
            private LinearLayout lBelow;

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                currentScrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int first_visible_Item,
                                 int visibleItemCount, int total_Item) {
                // An empty list has no first item to read, so nothing is recolored.
                if (total_Item > 0) {

                        currentFirstVisibleItem = first_visible_Item;
                        currentVisibleItemCount = visibleItemCount;
                        totalItem = total_Item;

                        try {
                            // The first character of the first visible title picks the letter to
                            // show in blue; every other letter in idsTexViews is then set black.
                            String t = mlist_iconview.getItem(first_visible_Item).getTitle().substring(0, 1);
                            TextView tvCurrent = (TextView) iconViewActivity.this.findViewById(idsTexViews.get(t));
                            tvCurrent.setTextColor(Color.parseColor("#0174DF"));

                            Iterator it = idsTexViews.keySet().iterator();

                            while (it.hasNext()) {
                                String key = (String) it.next();
                                int val = idsTexViews.get(key);
                                if (val != tvCurrent.getId()) {
                                    TextView letterView = (TextView) iconViewActivity.this.findViewById(idsTexViews.get(key));
                                    letterView.setTextColor(Color.parseColor("#000000"));
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }

        });

        txtSortView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), sort_view.class);

                // Request code 1 is the same code that onSearchChanged passes when it reuses
                // onActivityResult to reload.
                startActivityForResult(intent, 1);
            }

        });

        hamButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mSlidingMenu.toggleLeftDrawer();
            }
        });

        // Builds the left menu with Browse marked as the current item.
        new SlidingDrawerBuilder(this, mSlidingMenu, _prefs).setSelectedItem(SlidingDrawerBuilder.Item.BROWSE).build();

        // Being static, these lists would otherwise keep values from an earlier instance, so each
        // creation starts them empty.
        list_max = new ArrayList<Double>();
        list_min = new ArrayList<Double>();


        lliconview = (RelativeLayout) findViewById(R.id.lliconview);
        layoutInflater = getLayoutInflater();
        //inicio nuevo drawer
        rlSearchRight = (RelativeLayout) findViewById(R.id.rlSearchRight);

        tvCloseViewSearchRight = (TextView) findViewById(R.id.tvCloseViewSearchRight);
        tvCloseViewSearchRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Closing restores the same layout that temporiza sets once it sees the drawer
                // closed: index visibility from the sort and view mode, and both lists back at x =
                // 0.
                if (!mSlidingMenu.isClosed()) {

                    if (ShouldShowAlphaIndex()) {

                        indexLayout.setVisibility(View.VISIBLE);
                    } else {
                        indexLayout.setVisibility(View.INVISIBLE);
                    }
                    state_view_left = 0;
                    lv1.setX(0);
                    gv1.setX(0);
                    mSlidingMenu.closeRightSide();
                }

            }
        });


        tvTittleViewSearchRight = (TextView) findViewById(R.id.tvTittleViewSearchRight);

        display = getWindowManager().getDefaultDisplay();


        int px = 300;
        // 300 dp converted to pixels for the current screen; at density 2 this is 600 px.
        int resta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());


        tvSearchActionBar = (TextView) findViewById(R.id.tvSearchActionBar);
        tvSearchActionBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Counting the tap lets temporiza keep the lists shifted for as long as the drawer
                // stays open.
                menu_drawer_open_right = menu_drawer_open_right + 1;

                indexLayout.setVisibility(View.INVISIBLE);

                state_view_left = 1;
                // width - (width - resta) equals resta, so both lists slide right by exactly the
                // 300 dp offset on any screen width.
                lv1.setX(display.getWidth() - (display.getWidth() - resta));
                gv1.setX(display.getWidth() - (display.getWidth() - resta));
                mSlidingMenu.toggleRightDrawer();

            }
        });

        tvResetViewSearchRight = (TextView) findViewById(R.id.tvResetViewSearchRight);
        tvResetViewSearchRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });


        // Starts the polling loop; temporiza re-posts itself every 300 ms.
        handler.postDelayed(temporiza, 300);


        // A Google API client with the App Indexing API is built here and rebuilt on each search
        // change.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Each filter change is re-posted on the bus as SearchFiltersChanged, until onDestroy.
        // onSearchChanged receives it only while this activity is registered.
        searchChangedListener = new IFilteringManager.OnSearchChangedListener() {
            @Override
            public void onSearchChanged() {
                OttoBus.post(new SearchFiltersChanged());
            }
        };
        // Registered here and removed in onDestroy, so the manager holds the listener for the
        // whole life of the activity.
        filteringManager.addOnSearchChangedListener(searchChangedListener);

		promptSyvedorNest();

        // The launch intent gets the same handling as later intents, so a deep link can open the
        // activity with a filter already applied.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
		AsyncHttpClient.log.d("bravonia", "onNewIntent " + action);
		AsyncHttpClient.log.d("bravonia", "onNewIntent " + data);
        // Only view intents that carry a data URI are handled; AppIndexing reads an attribute id
        // and a value id out of that URI.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {

            Integer attributeId = AppIndexing.attributeGetId(data);
            Integer valueId = AppIndexing.valueGetId(data);

            IFilter filter = null;

            Attribute attribute = dataRepository.getAttribute(attributeId);
            // The attribute's data type picks the filter class; image and text attributes get a
            // filter holding the single value id, while any other type leaves filter null and
            // nothing is added.
            if(attribute.getDataType() == DataType.Image.getValue()) {
                filter = new IdItImageFilter();
                filter.setAttributeId(attributeId);

                ArrayList<Integer> values = new ArrayList<>();
                values.add(valueId);
                ((IdItImageFilter)filter).setValueIds(values);
            } else if(attribute.getDataType() == DataType.Text.getValue()) {
                filter = new IdItTextFilter();
                filter.setAttributeId(attributeId);

                ArrayList<Integer> values = new ArrayList<>();
                values.add(valueId);
                ((IdItTextFilter)filter).setValueIds(values);
            }

            if(filter != null) {
                filteringManager.AddFilter(filter);
                // A new intent comes while the activity is paused and off the bus, so the list is
                // reloaded here rather than by the SearchFiltersChanged that AddFilter posts.
                onSearchChanged(new SearchFiltersChanged());
            }

        }
    }

    @Subscribe
    public void performCountUpdate(BirdCountChanged event) {
        // Writes the count carried by the event into the shared result TextView, which
        // updateBirdList also writes.
        tvResultViewSearchDetailFilter.setText(event.count + " birds");
    }

    @Subscribe
    public void onSearchChanged(SearchFiltersChanged event) {
        // Reuses the reload in onActivityResult with request code 1 and an empty intent; that call
        // also forwards the result to the search fragment and the purchase manager.
        onActivityResult(1, Activity.RESULT_OK, new Intent());
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    private void promptSyvedorNest() {
        // Only users not signed in to Drive get the relogin notice, posted 4 seconds later through
        // the activity's handler.
        if(!_prefs.isDriveSignedIn()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CloudTokens.sendReloginNotice("Log in to syveDor Cloud to back up your data.", false);
                }
            }, 4000);
        }
    }

    private boolean ShouldShowAlphaIndex() {
        // The index is shown only for a flat list: not the gallery, and a sort mode that is
        // neither of the two family modes.
        int sort = Integer.valueOf(_prefs.getSortMode());
        int viewMode = _prefs.getViewType();
        boolean notGallery = viewMode != IconViewConstants.Gallery;
        return sort != IconViewConstants.FamilyTaxonomic && notGallery && sort != IconViewConstants.FamilyAlpha;
    }

	@Override
	public void onTextSearchChanged(String text, TextSearchType type) {
        // Only the adapter of the visible view is filtered; the list uses filterNow, while the
        // gallery runs Filter.filter and updates the species count when filtering completes. The
        // type argument is never read, so updateBirdList passes null.
        int viewType = _prefs .getViewType();

        if (viewType != IconViewConstants.Gallery)
        {
            mlist_iconview.getFilter().filterNow(text);
        }
        else
        {
            mlist_gallery.getFilter().filter(text, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int i) {
                    txtresult.setText("Species: " + i);
                }
            });
        }
	}

    /**
     * Linear search that returns the first family with the given id, or null when none matches or
     * the list is empty.
     */
    private Family findFamily(int familyId, List<Family> list) {
        Family item = null;
        for (Family family: list) {
            if (family.getFamilyID() == familyId) {
                item = family;
                break;
            }
        }
        return item;
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }


    private void showPopup() {
        // Each creation advances a counter from 1 to 7 stored under "currentPopup"; step 3 may
        // open registration, step 5 the rating dialog and step 7 the owl offer, and the other
        // steps show nothing.
        int popupNum = prefs.getInt("currentPopup", 1);
        switch (popupNum) {
            case 3:
                // registration popup
                boolean switchReg = prefs.getBoolean("popupRegistration", true);
                // The registration screen opens only while its popup switch is on and the
                // Registered value is not 1.
                if (switchReg && prefs.getInt("Registered", 0) != 1) {
                    Intent intent_Registration = new Intent(this,
                            registration.class);
                    intent_Registration.putExtra("popupRegistration", true);
                    startActivity(intent_Registration);
                }
                break;
            case 5:
                // rate popup
                boolean popupRate = prefs.getBoolean("popupRate", true);
                if (popupRate) {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rate);

                    TextView yesButton = (TextView) dialog.findViewById(R.id.btnRateIt);
                    TextView neverButton = (TextView) dialog.findViewById(R.id.btnDontAskMe);
                    TextView laterButton = (TextView) dialog.findViewById(R.id.btnLater);

                    yesButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Tries the store app through the market URI first and falls back to
                            // the web store page when no app can handle it.
                            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    });

                    neverButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // "Don't ask me" turns this popup off for good, while "Later" only
                            // dismisses it, so it returns on the next cycle.
                            prefs.edit().putBoolean("popupRate", false).apply();
                            dialog.dismiss();
                        }
                    });

                    laterButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case 7:
                // mexican owls popup

                boolean popupMexicanOwl = prefs.getBoolean("popupOwls", true);
                // The owl offer needs its popup switch on and an owl pack that is enabled but not
                // yet purchased.
                if (popupMexicanOwl && !_prefs.isMexicanOwlsPurchased() && _prefs.isMexicanOwlsEnabled()) {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_owls);

                    TextView yesButton = (TextView) dialog.findViewById(R.id.btnPurchases);
                    TextView neverButton = (TextView) dialog.findViewById(R.id.btnDontAskMe);
                    TextView laterButton = (TextView) dialog.findViewById(R.id.btnLater);

                    yesButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent i = new Intent(iconViewActivity.this, IapPurchasesActivity.class);
                            startActivity(i);
                            // Finishing here means the purchase screen takes this activity's place
                            // rather than sitting on top of it.
                            iconViewActivity.this.finish();
                        }
                    });

                    neverButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            prefs.edit().putBoolean("popupOwls", false).apply();
                            dialog.dismiss();
                        }
                    });

                    laterButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
        // After step 7 the counter wraps to 1; for example, a stored 7 shows the owl offer and
        // then stores 1, so the cycle repeats every seven creations.
        if (popupNum + 1 <= 7) {
            prefs.edit().putInt("currentPopup", popupNum + 1).apply();
        } else {
            prefs.edit().putInt("currentPopup", 1).apply();
        }
    }

    // polls the drawer state to reposition the lists and the alphabet index
    private final Runnable temporiza = new Runnable() {
        @Override
        public void run() {

            // Once the drawer is closed, the tap counter resets and the lists and index return to
            // their resting layout.
            if (mSlidingMenu.isClosed()) {
                menu_drawer_open_right = 0;
                if (ShouldShowAlphaIndex()) {

                    indexLayout.setVisibility(View.VISIBLE);
                } else {

                    indexLayout.setVisibility(View.INVISIBLE);
                }
                state_view_left = 0;
                lv1.setX(0);
                gv1.setX(0);

            } else {

                // When the drawer is open, the lists shift only if the search button opened it; an
                // open left menu leaves them in place.
                if (menu_drawer_open_right != 0) {

                    indexLayout.setVisibility(View.INVISIBLE);
                    int px = 300;
                    int resta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
                    state_view_left = 1;
                    lv1.setX(display.getWidth() - (display.getWidth() - resta));
                    gv1.setX(display.getWidth() - (display.getWidth() - resta));
                }
            }


            // Re-posting at the end keeps the loop alive until onDestroy removes the callback.
            handler.postDelayed(this, 300);
        }
    };

    @OnClick(R.id.ham_button)
    public void ham_button_Clicked() {
        mSlidingMenu.toggleLeftDrawer();
    }

    InputMethodManager inputManager;

    /**
     * Keeps the first position for each first letter, with letters in order of first appearance
     * thanks to the LinkedHashMap; for example, Avocet, Albatross, Bittern give A to 0 and B to 2.
     */
    private void getIndexList(ArrayList<String> speciesArrayList) {
        mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < speciesArrayList.size(); i++) {
            String index = speciesArrayList.get(i).toString()
                    .substring(0, 1);

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }

    }

    private void displayIndex() {
        // Old letters are removed first so that a reload does not add a second set.
        if (indexLayout.getChildCount() > 0)
            indexLayout.removeAllViews();
        TextView textView;
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        idsTexViews = new LinkedHashMap<String, Integer>();
        for (String index : indexList) {

            textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_list_item, null);
            textView.setText(index);
            // The id is derived from the letter, so each letter view gets a distinct id; for
            // example, "A" (char 65) gets 64935, which idsTexViews records for the scroll
            // listener.
            textView.setId(999 * index.charAt(0));
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
            idsTexViews.put(index, textView.getId());
        }
    }

    @Override
    public void onClick(View v) {
        TextView selectedIndex = (TextView) v;
        // Every letter tap is logged as an AlphaClick event, before the null checks run.
        CustomEvent customEvent = new CustomEvent("AlphaClick");
        Answers.getInstance().logCustom(customEvent);
        if (v != null && mapIndex != null && lv1 != null) {

            selectedIndex.setTextColor(Color.parseColor("#0174DF"));
            CharSequence selectedLetter = selectedIndex.getText();
            // Jumps the list to the first title with the tapped letter, using the position stored
            // by getIndexList.
            lv1.setSelection(mapIndex.get(selectedLetter));
            // The first tap only records the view; later taps set the previous letter black before
            // remembering the new one.
            if (flag) {
                flag = false;
                previousTxt = selectedIndex;
            } else {
                previousTxt.setTextColor(Color.parseColor("#000000"));
                previousTxt = selectedIndex;
            }
        }
    }


    /**
     * Orders number values by their maximum, using compareTo on the returned values.
     */
    public class IdItNumberValueMaxComparator implements Comparator<IdItNumberValue> {
        @Override
        public int compare(IdItNumberValue numberValue, IdItNumberValue other) {
            return numberValue.getMax().compareTo(other.getMax());
        }
    }

    /**
     * Orders number values by their minimum, using compareTo on the returned values.
     */
    public class IdItNumberValueMinComparator implements Comparator<IdItNumberValue> {

        @Override
        public int compare(IdItNumberValue numberValue, IdItNumberValue other) {
            return numberValue.getMin().compareTo(other.getMin());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("iconViewActivity", "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Every result, whatever its code, reloads the filtered list asynchronously with the
        // current sort mode and language, and the listener hands the list to updateBirdList.
        int sortMode = Integer.valueOf(_prefs.getSortMode());
        filteringManager.ValidBirds(sortMode, _prefs.getLanguage(), new IFilteringManager.OnObjectsLoadedListener() {
            @Override
            public void onObjectsLoaded(List<IdItObject> filteredGeneral) {
                updateBirdList(filteredGeneral);
            }
        });
        // The result is also passed on to the search fragment and the purchase manager, each only
        // when it is not null.
        if (search != null) {
            search.onActivityResult(requestCode, resultCode, data);
        }
        if (iapManager != null) {
            iapManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateBirdList(List<IdItObject> filteredGeneral) {
        int sortMode = Integer.valueOf(_prefs.getSortMode());
        int viewType = _prefs.getViewType();

        birds.clear();
        birds = filteredGeneral;
        txtresult.setText("Species: " + birds.size());
        tvResultViewSearchDetailFilter.setText(birds.size() + " Matches");

        // List mode rebuilds the list adapter and the alphabet index, while gallery mode detaches
        // the list adapter and builds a new gallery adapter, so only the visible view is
        // refreshed.
        if (viewType != IconViewConstants.Gallery) {
            mlist_iconview = new iconViewAdapter(iconViewActivity.this,
                    birds);
            lv1.setAdapter(mlist_iconview);
            ArrayList<String> tmpList = new ArrayList<String>();
            for (int i = 0; i < birds.size(); i++) {
                tmpList.add(birds.get(i)
                        .getTitle());
            }
            getIndexList(tmpList);
            displayIndex();
        }

        if (viewType == IconViewConstants.Gallery) {
            lv1.setAdapter(null);
            com.bravonia.helpers.Log.d("Syvedor", " gallery");
            gv1.setVisibility(View.VISIBLE);
            lv1.setVisibility(View.INVISIBLE);
            indexLayout.setVisibility(View.INVISIBLE);

            mlist_gallery = new list_viewGallery(iconViewActivity.this, birds, _prefs);
            gv1.setAdapter(mlist_gallery);
        } else {

            gv1.setVisibility(View.INVISIBLE);
            lv1.setVisibility(View.VISIBLE);
            indexLayout.setVisibility(View.VISIBLE);
        }

        if (!ShouldShowAlphaIndex()) {
            indexLayout.setVisibility(View.INVISIBLE);
        }

        // Any search text still in the search box is reapplied to the fresh adapter, with a null
        // type.
        String text = speciesTextSearchFragment.getText();
        if(!TextUtils.isEmpty(text))
            onTextSearchChanged(text, null);
    }



    @Override
    public void onBackPressed() {
        // While the drawer is not closed, back closes its left side instead of leaving the
        // activity.
        if (! mSlidingMenu.isClosed()) {
            mSlidingMenu.closeLeftSide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        // "openMenu" is a one-shot flag: it opens the right side once and is then cleared.
        if (prefs.getBoolean("openMenu", false)) {
            mSlidingMenu.openRightSide();
            prefs.edit().putBoolean("openMenu", false).apply();
        }
    }

    private GoogleApiClient client;
    private IFilteringManager.OnSearchChangedListener searchChangedListener;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop and the filter listener, and unregisters from the bus as onPause
        // also does.
        handler.removeCallbacks(temporiza);
        filteringManager.removeOnSearchChangedListener(searchChangedListener);
        OttoBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits bus events to the activity while it
        // is in the foreground.
        OttoBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OttoBus.unregister(this);
    }

    private void checkOldObb() {
        // Nothing happens when no obsolete OBB is found; otherwise the stored time is refreshed at
        // most once per day, so a record made 20 hours ago is left as it is.
        if(new ObbLoader(this).getObsoleteObb() == null) return;

        long lastPopup = prefs.getLong("last_obsolete_obb_popup", 0);
        long now = System.currentTimeMillis();
        if(now - lastPopup < TimeUnit.DAYS.toMillis(1)) return;
        prefs.edit().putLong("last_obsolete_obb_popup", System.currentTimeMillis()).apply();
    }

    @Subscribe
    public void downloadErrorMessage(DownloadErrorMessage event) {
        com.bravonia.helpers.Log.v("AbstractActivity","downloadErrorMessage");
        // Indefinite snackbar that stays until it is dismissed, with an Info action.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Error Downloading DB", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Info", new DownloadErrorMessageSnackbarHandler());
        snackbar.show();
    }

    @Subscribe
    public void infoMessageEvent(final InfoMessage event) {
        com.bravonia.helpers.Log.v("AbstractActivity", "info message event: " + event.getMessage());
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), event.getMessage(), Snackbar.LENGTH_LONG);
        // Without an action the message shows for the long duration; with one, the button sends
        // the PendingIntent, a cancelled intent is ignored, and long-running messages stay until
        // dismissed.
        if(event.getAction() != null) {
            snackbar.setAction(event.getButtonText(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        event.getAction().send();
                    } catch (PendingIntent.CanceledException e) {
                    }
                }
            });
            if(event.isLongRunning()) {
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            } else {
                snackbar.setDuration(Snackbar.LENGTH_LONG);
            }
        }
        snackbar.show();
    }
}
