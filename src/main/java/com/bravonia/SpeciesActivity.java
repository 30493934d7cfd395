/*
 * Shows one species at a time as a ViewPager of 18 section pages, with a menu of matching titles
 * and prev/next buttons that step through a list of species ids taken from the intent extras.
 * onCreate copies any saved state back into the extras and waits for ObbLoader to report loaded
 * before calling init. init injects the repository, wires the menu, pager, toolbar and buttons,
 * and starts app indexing. The fields idObject, currentIndex, indexes and actual_page are shared:
 * navigation changes idObject and re-attaches the adapter, whose getItem hands idObject and the
 * pager's window position to each new fragment. The selected page is saved in shared preferences
 * and reopened when the back label is not "Back".
 */
package com.bravonia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.bravonia.fragments.BehaviorFragment;
import com.bravonia.fragments.BirdpediaFragment;
import com.bravonia.fragments.EcologyFragment;
import com.bravonia.fragments.EggFragment;
import com.bravonia.fragments.FactsFragment;
import com.bravonia.fragments.FamilyFragment;
import com.bravonia.fragments.FlickrFragment;
import com.bravonia.fragments.GeneralFragment;
import com.bravonia.fragments.GlossaryFragment;
import com.bravonia.fragments.IdentifyFragment;
import com.bravonia.fragments.MyPhotosFragment;
import com.bravonia.fragments.NotesFragment;
import com.bravonia.fragments.PhotosFragment;
import com.bravonia.fragments.ProductsFragment;
import com.bravonia.fragments.RangeFragment;
import com.bravonia.fragments.SimilarSpeciesFragment;
import com.bravonia.fragments.SoundsFragment;
import com.bravonia.fragments.TimeOfDayFragment;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.AppIndexing;
import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;

import java.util.List;

import javax.inject.Inject;

public class SpeciesActivity extends AbstractActivity {

    /**
     * Created in init and attached to the pager again on every prev/next step, so its pages are
     * rebuilt for the new idObject.
     */
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    /**
     * Id of the species shown, read by getItem, getPageTitle, updateTextMenus and getAction; it is
     * 0 until onCreate reads the extras, where a missing key gives 168.
     */
    private int idObject = 0;
    /**
     * Last selected pager position, set in onPageSelected; prev/next use it so the new species
     * opens on the same section.
     */
    private int actual_page = 0;
    /**
     * Position of the shown species inside indexes; it stays -1 until init reads the extras, and
     * onCreate restores a saved bundle only when this value is 0 or more.
     */
    int currentIndex = -1;
    TextView txtMenuGeneral, txtMenuRange, txtMenuPhotos, txtMenuProducts,
            txtMenuSounds, txtMenuSimilar, txtMenuIdentify, txtMenuEcology, txtMenuFacts, txtMenuNotes,
            txtMenuBehavior, txtMenuFamily, txtMenuNestEgg,
            txtMenuFlickr, txtMenuGlossary, txtMenuBirdpedia, txtMenuJournal, txtMenuTimeOfDay;
    /**
     * Menu entries in adapter order, so that entry i belongs to pager position i.
     */
    TextView[] menuTitles;
    ViewFlipper viewFlipper;
    /**
     * X of the last ACTION_DOWN on the flipper, compared with the X at ACTION_UP to detect a
     * swipe.
     */
    private float lastX;
    SharedPreferences prefs;
    /**
     * Pager's location in the window, filled by the global layout listener and passed to fragments
     * as "x" and "y"; it is 0,0 for fragments built before the first layout.
     */
    public final int[] coord = new int[2];
    ImageButton btnnextI, btnprevI;
    /**
     * Species ids in navigation order; prev/next treat an entry of 0 as a slot to step over (see
     * both listeners).
     */
    int[] indexes;
    int linearHeight = 0;

    /**
     * Null until init injects it; getAction injects again if it is still null.
     */
    @Inject
    IDataRepository dataRepository;

    /**
     * Both prev controls are disabled while the step runs and re-enabled at the end, so a second
     * tap does not act on a half-updated state.
     */
    final View.OnClickListener prevClick = new View.OnClickListener() {
        public void onClick(final View v) {


            btnprevI.setEnabled(false);
            btnprev.setEnabled(false);
            if (currentIndex - 1 >= 0) {

                if (indexes[currentIndex - 1] == 0) {
                    // Extras are never null here because init puts an empty Bundle in when there
                    // are none.
                    if(getIntent().getExtras().getString("btnBackText", "Back").equals("Back")){
                        currentIndex--;
                    }else {
                        // With a custom back label the 0 slot is skipped: indexes {5,0,7} at
                        // currentIndex 2 gives 0; from currentIndex 1 with indexes[0] == 0 it
                        // wraps to the last entry.
                        currentIndex = currentIndex - 2 >= 0 ? currentIndex - 2 : indexes.length - 1;
                    }
                } else {
                    // With the default "Back" label, and whenever the previous entry is not 0, the
                    // step is a single decrement.
                    currentIndex--;
                }

            } else {
                // At the first entry both branches end on the last entry, because the inner check
                // currentIndex - 1 >= 0 is false here.
                if(!getIntent().getExtras().getString("btnBackText", "Back").equals("Back")){
                    currentIndex = indexes.length - 1;
                }else {
                    if (currentIndex - 1 >= 0) {
                        currentIndex--;
                    } else {
                        currentIndex = indexes.length - 1;
                    }
                }
            }

            // idObject must be set before the adapter is attached again, because getItem reads it
            // when the pages are built.
            idObject = indexes[currentIndex];
            Crashlytics.log(String.format("preClick idObject: %s", idObject));
            // Attaching the adapter again makes the pager drop its pages and request them from
            // getItem, which now uses the new idObject; setCurrentItem(actual_page) keeps the
            // section the user was on.
            mViewPager.setAdapter(mCustomPagerAdapter);
            mViewPager.setCurrentItem(actual_page);
            mViewPager.getAdapter().notifyDataSetChanged();
            btnprevI.setEnabled(true);
            btnprev.setEnabled(true);
            // Refreshes the illustration and photo counts in the menu for the new species.
            updateTextMenus();


        }
    };

    RelativeLayout btnnext, btnprev;
    /**
     * Unlike prevClick, this listener always steps over a 0 entry, whatever the back label is.
     */
    final View.OnClickListener nextClick = new View.OnClickListener() {
        public void onClick(final View v) {

            btnnextI.setEnabled(false);
            btnnext.setEnabled(false);

            if (currentIndex + 1 < indexes.length) {

                if (indexes[currentIndex + 1] == 0) {
                    // Example: indexes {5,7,0,9} at currentIndex 1 gives 3; indexes {5,7,9,0} at
                    // currentIndex 2 gives 4, which is not below 4, so it wraps to 0.
                    currentIndex = currentIndex + 2 < indexes.length ? currentIndex + 2 : 0;
                } else {
                    currentIndex++;
                }

                idObject = indexes[currentIndex];
                mViewPager.setAdapter(mCustomPagerAdapter);
                mViewPager.setCurrentItem(actual_page);
                mViewPager.getAdapter().notifyDataSetChanged();
            } else {
                // Past the last entry the list wraps to the first.
                currentIndex = 0;
                idObject = indexes[currentIndex];
                mViewPager.setAdapter(mCustomPagerAdapter);
                mViewPager.setCurrentItem(actual_page);
                mViewPager.getAdapter().notifyDataSetChanged();
            }
            btnnextI.setEnabled(true);
            btnnext.setEnabled(true);

            updateTextMenus();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set portrait orientation
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Only screens below the large size class are locked; large and xlarge screens keep
            // free rotation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_species_navegation);
        // A species shown before recreation is put back into the extras so that it is shown again.
        if (savedInstanceState != null && savedInstanceState.getInt("currentIndex", -1) >= 0) {
            // Putting the saved values into the extras lets the same extras-reading code in init
            // and handleWebLinks serve both a fresh start and a recreation.
            getIntent().putExtra("idObject", savedInstanceState.getInt("idObject"));
            getIntent().putExtra("currentIndex", savedInstanceState.getInt("currentIndex"));
            getIntent().putExtra("BirdName", savedInstanceState.getString("BirdName"));
        }
        if (getIntent().getExtras() != null) {
            // Without extras idObject keeps 0, which lets the check below take a saved value.
            idObject = getIntent().getExtras().getInt("idObject", 168);
        }
        // Reached with 0 only when there were no extras or the extras held 0; the saved bundle is
        // then used.
        if (idObject == 0) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("idObject")) {
                    idObject = savedInstanceState.getInt("idObject", 168);
                }
            }
        }

        // All view wiring and injection wait for the loader; until onObbLoaded runs, mViewPager,
        // prefs, client and dataRepository are still null.
        new ObbLoader(this).setListener(new IObbLoader.ObbLoadListener() {
            @Override
            public void onObbLoaded() {

                Crashlytics.log(Log.DEBUG, "syveDor", "SpeciesActivity.onCreate ObbLoaded before init");
                init();
                Crashlytics.log(Log.DEBUG, "syveDor", "SpeciesActivity.onCreate ObbLoaded after init");
            }
        }).start();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        // Keeps the shown species, its list position and its title across recreation.
        savedInstanceState.putInt("idObject", idObject);
        savedInstanceState.putInt("currentIndex", currentIndex);
        // The title is read from the toolbar view, so a name set from a web link is kept as well.
        savedInstanceState.putString("BirdName", ((TextView) findViewById(R.id.title_text)).getText().toString());
        super.onSaveInstanceState(savedInstanceState);
    }

    private void init() {

        // Injection happens only here, after the OBB load, so nothing that uses dataRepository may
        // run earlier.
        Globals.getAppContext().get_mainComponent().inject(this);
        if (getIntent().getExtras() != null) {
            // When extras are null, the value found in onCreate (possibly from the saved bundle)
            // is kept.
            idObject = getIntent().getExtras().getInt("idObject", 168);
        } else {
            Crashlytics.log(Log.DEBUG, "syveDor", "init getExtras is null");
        }

        Crashlytics.log(String.format("init idObject: %s", idObject));

        mCustomPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), this);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side alive; pages further away are destroyed and rebuilt through
        // getItem when the user returns to them.
        mViewPager.setOffscreenPageLimit(1);
        ViewTreeObserver viewTreeObserver = mViewPager.getViewTreeObserver();
        // Runs on every layout pass, so coord holds the pager's current window position for later
        // getItem calls.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewPager.getLocationInWindow(coord);
                linearHeight = mViewPager.getHeight();
            }
        });


        // Mode 0 is MODE_PRIVATE; this file holds the saved section page and the "lan" key read in
        // handleWebLinks.
        prefs = getSharedPreferences(G.APP_NAME, 0);

        txtMenuGeneral = (TextView) findViewById(R.id.txtMenuGeneral);
        txtMenuRange = (TextView) findViewById(R.id.txtMenuRange);
        txtMenuPhotos = (TextView) findViewById(R.id.txtMenuPhotos);
        txtMenuProducts = (TextView) findViewById(R.id.txtMenuProducts);
        txtMenuSounds = (TextView) findViewById(R.id.txtMenuSounds);
        txtMenuSimilar = (TextView) findViewById(R.id.txtMenuSimilar);
        txtMenuIdentify = (TextView) findViewById(R.id.txtMenuIdentify);
        txtMenuEcology = (TextView) findViewById(R.id.txtMenuEcology);
        txtMenuFacts = (TextView) findViewById(R.id.txtMenuFacts);
        txtMenuNotes = (TextView) findViewById(R.id.txtMenuNotes);
        txtMenuBehavior = (TextView) findViewById(R.id.txtMenuBehavior);
        txtMenuFamily = (TextView) findViewById(R.id.txtMenuFamily);
        txtMenuNestEgg = (TextView) findViewById(R.id.txtMenuNestEgg);
        txtMenuTimeOfDay = (TextView) findViewById(R.id.txtMenuTimeOfDay);
        txtMenuFlickr = (TextView) findViewById(R.id.txtMenuFlickr);
        txtMenuGlossary = (TextView) findViewById(R.id.txtMenuGlossary);
        txtMenuJournal = (TextView) findViewById(R.id.txtMenuJournal);
        txtMenuBirdpedia = (TextView) findViewById(R.id.txtMenuBirdpedia);
        // The order must match the adapter positions: MenuClick moves to page i for the entry at
        // index i, so Journal stays last to match case 18.
        menuTitles = new TextView[]{txtMenuGeneral, txtMenuRange,
                txtMenuPhotos, txtMenuProducts, txtMenuSounds, txtMenuSimilar,txtMenuIdentify,
                txtMenuEcology, txtMenuFacts, txtMenuNotes, txtMenuBehavior, txtMenuFamily,
                txtMenuNestEgg, txtMenuFlickr, txtMenuGlossary,
                txtMenuBirdpedia,txtMenuTimeOfDay, txtMenuJournal};

        // The Products entry is forced visible whatever its default visibility in the layout.
        txtMenuProducts.setVisibility(View.VISIBLE);

        // One shared listener serves every entry and finds the page by comparing view ids.
        for (TextView menuTitle : menuTitles) {
            menuTitle.setOnClickListener(MenuClick);
        }
        int screenlayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // On large and xlarge screens nothing is wired here; the arrow images and the flipper are
        // used only on smaller screens.
        if (screenlayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenlayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

        } else {
            ImageView btnMenu1Right = (ImageView) findViewById(R.id.btnMenu1Right);
            ImageView btnMenu2Right = (ImageView) findViewById(R.id.btnMenu2Right);
            ImageView btnMenu2Left = (ImageView) findViewById(R.id.btnMenu2Left);
            ImageView btnMenu3Left = (ImageView) findViewById(R.id.btnMenu3Left);

            // Panels map to flipper children as panel 1 = child 0, panel 2 = child 2, panel 3 =
            // child 1; viewFlipper is assigned further down in init, before any tap can reach
            // these listeners.
            btnMenu1Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewFlipper.setDisplayedChild(2);
                }
            });
            btnMenu2Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewFlipper.setDisplayedChild(1);
                }
            });
            btnMenu2Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewFlipper.setDisplayedChild(0);
                }
            });
            btnMenu3Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewFlipper.setDisplayedChild(2);
                }
            });

        }
        // Later code calls getIntent().getExtras() without null checks, so an empty Bundle is put
        // in when none exists.
        if (getIntent().getExtras() == null) {
            getIntent().putExtras(new Bundle());
        }
        // Must run before the adapter is attached and before indexes and currentIndex are read
        // from the extras, because it may overwrite idObject and those extras; it also creates the
        // client used at the end of init.
        handleWebLinks();
        mViewPager.setAdapter(mCustomPagerAdapter);
        // Needs dataRepository, which was injected at the start of init.
        updateTextMenus();

        if (screenlayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenlayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

        } else {
            viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);

            viewFlipper.setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Set X position
                            lastX = event.getX();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            break;
                        }
                        case MotionEvent.ACTION_UP: {

                            float currentX = event.getX();

                            // Swipe from left to right
                            if (lastX < currentX && currentX - lastX > 100) {
                                // A move of more than 100 pixels to the right goes one panel back;
                                // child 0 is the first panel, so nothing happens there. showNext
                                // wraps child 2 to 0 and moves child 1 to 2, which is panel 2 to
                                // panel 1 and panel 3 to panel 2.
                                if (viewFlipper.getDisplayedChild() == 0) {
                                    break;
                                }

                                // Set the next one view comes in
                                viewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_from_left);

                                // Set the view left off
                                viewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_to_right);

                                // Show next view
                                viewFlipper.showNext();
                            }

                            // Swipe from right to left
                            if (lastX > currentX && lastX - currentX > 100) {
                                // A move of more than 100 pixels to the left goes one panel
                                // forward; child 1 is the last panel, so nothing happens there.
                                // showPrevious wraps child 0 to 2 and moves child 2 to 1, which is
                                // panel 1 to panel 2 and panel 2 to panel 3.
                                if (viewFlipper.getDisplayedChild() == 1) {
                                    break;
                                }

                                // Set the next one view comes in
                                viewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_from_right);

                                // Set the view left off
                                viewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_to_left);

                                // Show previous view
                                viewFlipper.showPrevious();
                            }

                            break;
                        }
                    }

                    // Returning true for ACTION_DOWN is what makes the flipper receive the later
                    // ACTION_UP of the same gesture.
                    return true;
                }
            });

        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Kept so that prev/next reopen the same section for the next species.
                actual_page = position;
                // colorTextMenu takes a 1-based index, so position 2 highlights the third entry,
                // Photos.
                colorTextMenu(position + 1);
                int screenlayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenlayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenlayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                } else {
                    // On small screens the menu is split over three flipper children in the visual
                    // order 0, 2, 1: pages 0–5 are on child 0, pages 6–11 on child 2 and pages
                    // 12–17 on child 1.
                    if (position >= 0 && position <= 5) {
                        if (viewFlipper.getDisplayedChild() != 0) {
                            viewFlipper.setDisplayedChild(0);
                        }
                    } else if (position >= 6 && position <= 11) {
                        if (viewFlipper.getDisplayedChild() != 2) {
                            viewFlipper.setDisplayedChild(2);
                        }
                    } else if (position > 11) {
                        if (viewFlipper.getDisplayedChild() != 1) {
                            viewFlipper.setDisplayedChild(1);
                        }
                    }
                }

                // Saved on every selection; init reads it back only when the back label is not
                // "Back".
                prefs.edit().putInt("SpeciesNavigationPage", position).apply();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitle = (TextView) findViewById(R.id.title_text);
        // Titles longer than 25 characters are drawn at size 15 so that they fit the toolbar.
        if (getIntent().getExtras().getString("BirdName", "").length() > 25) {
            toolbarTitle.setTextSize(15);
        }
        toolbarTitle.setText(getIntent().getExtras().getString("BirdName", ""));
        indexes = getIntent().getExtras().getIntArray("indexes");
        // A missing key gives 0, which is the first entry of indexes.
        currentIndex = getIntent().getExtras().getInt("currentIndex");
        final TextView btnclose = (TextView) findViewById(R.id.close_button);
        btnclose.setText(getIntent().getExtras().getString("btnBackText", "Back"));
        btnclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label is tinted as tap feedback, and finish runs 200 ms later, after any
                // open soft keyboard has been hidden.
                btnclose.setTextColor(Color.parseColor("#1d96af"));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        View view = getCurrentFocus();
                        if (view != null) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        finish();
                    }
                }, 200);
            }
        });

        btnnext = (RelativeLayout) findViewById(R.id.nextButton);
        btnprev = (RelativeLayout) findViewById(R.id.prev_button);
        btnprevI = (ImageButton) findViewById(R.id.prev_buttonimage);
        btnnextI = (ImageButton) findViewById(R.id.nextButtonImage);

        btnnext.setOnClickListener(nextClick);
        btnprev.setOnClickListener(prevClick);

        btnprevI.setOnClickListener(prevClick);
        btnnextI.setOnClickListener(nextClick);

        // A custom back label reopens the last saved section; the default "Back", which
        // handleWebLinks also sets for web links, starts on page 0.
        if(!getIntent().getExtras().getString("btnBackText", "Back").equals("Back")){
            mViewPager.setCurrentItem(prefs.getInt("SpeciesNavigationPage", 0));
        } else {
            mViewPager.setCurrentItem(0);
        }

        // client was built in handleWebLinks; indexing starts here for the species shown at this
        // point and ends in onStop.
        client.connect();
        AppIndex.AppIndexApi.start(client, getAction());
    }

    private GoogleApiClient client;

    public void handleWebLinks() {
        // The client is built on every call, whether or not the intent carries a link.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // getDataString returns null when the activity was not started with a data URI, and then
        // only the client is set up.
        String webLink = getIntent().getDataString();
        Crashlytics.log(String.format("handleWebLinks: webLink: %s", webLink));
        if (webLink != null) {
            Integer idObjectParam = AppIndexing.objectGetId(webLink);
            if (idObjectParam != null) {
                idObject = idObjectParam;
                // Web links set the title and force the default back label, so init starts such a
                // visit on page 0 before the section below is applied.
                getIntent().putExtra("BirdName", dataRepository.getObject(idObject).getTitle());
                getIntent().putExtra("btnBackText", "Back");
                if (dataRepository != null) {
                    // Replaces the navigation list with the ids of every object this call returns
                    // for the stored language; currentIndex is set to the linked id's position,
                    // and if the id is not in the list the earlier extra stays.
                    List<com.syveDor.SearchAPI.MWG.DataAccess.Object> objects = dataRepository.getObjects(1, prefs.getString("lan", ""));
                    int[] objectIds = new int[objects.size()];
                    for (int i = 0; i < objects.size(); i++) {
                        objectIds[i] = objects.get(i).getId();
                        if (objectIds[i] == idObject) getIntent().putExtra("currentIndex", i);
                    }

                    getIntent().putExtra("indexes", objectIds);
                }
            }

            //for example with tab similar
            final Integer pagerTab = AppIndexing.objectGetSection(webLink);
            // Delayed by 200 ms so that it runs after init's own setCurrentItem, which would
            // otherwise reset the pager to the saved page or page 0; the value is used as a
            // 0-based pager position as given.
            if (pagerTab != null) {
                mViewPager.postDelayed(new Runnable() {
                    public void run() {
                        mViewPager.setCurrentItem(pagerTab);
                    }
                }, 200);
            }
        }
    }

    /**
     * Builds the schema.org ViewAction for the shown species and retries injection first, because
     * onStop can call this before init has run.
     */
    public Action getAction() {
        Crashlytics.log(String.format("getAction idObject: %s", idObject));
        if (dataRepository == null) {
            Crashlytics.log(Log.DEBUG, "syveDor", "dataRepository == null");
            Globals.getAppContext().get_mainComponent().inject(this);
        }
        if (dataRepository == null) {
            Crashlytics.log(Log.DEBUG, "syveDor", "Still dataRepository == null");
            // Without a repository the species title is unknown, so a fixed name is used with the
            // same URL pattern.
            Thing object = new Thing.Builder().setName("syveDor").setUrl(Uri.parse("http://species.example/obj/" + idObject + "/overview/")).build();
            return new Action.Builder("http://schema.org/ViewAction").setActionStatus(Action.STATUS_TYPE_COMPLETED).setObject(object).build();
        }

        String url = "http://species.example/obj/" + idObject + "/overview/";
        // The empty-string prefix turns a null title into the text "null" rather than throwing.
        String name = "" + dataRepository.getObject(idObject).getTitle();

        Thing object = new Thing.Builder().setName(name).setUrl(Uri.parse(url)).build();

        return new Action.Builder("http://schema.org/ViewAction").setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Catches Exception and Error alike, which includes a null client when the activity stops
        // before init; failures are logged and not rethrown.
        try {
            AppIndex.AppIndexApi.end(client, getAction());
            client.disconnect();
        } catch (Exception | Error ex) {
            Crashlytics.logException(ex);
        }

    }

    /**
     * this class is used to bind fragment to viewpager will return fragment and
     * set title pass to fragment same object id
     */
    class CustomPagerAdapter extends FragmentStatePagerAdapter {
        final Context mContext;

        public CustomPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        /**
         * Builds a new fragment on each call and gives it the current idObject, the pager
         * coordinates and a 1-based page_position.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            // getCount is 18, so positions 0–17 map to cases 1–18.
            switch (position + 1) {
                case 1:
                    fragment = new GeneralFragment();
                    break;
                case 2:
                    fragment = new RangeFragment();
                    break;
                case 3:
                    fragment = new PhotosFragment();
                    break;
                case 4:
                    fragment = new ProductsFragment();
                    break;
                case 5:
                    fragment = new SoundsFragment();
                    break;
                case 6:
                    fragment = new SimilarSpeciesFragment();
                    break;
                case 7:
                    fragment = new IdentifyFragment();
                    break;
                case 8:
                    fragment = new EcologyFragment();
                    break;
                case 9:
                    fragment = new FactsFragment();
                    break;
                case 10:
                    fragment = new NotesFragment();
                    break;
                case 11:
                    fragment = new BehaviorFragment();
                    break;
                case 12:
                    fragment = new FamilyFragment();
                    break;
                case 13:
                    fragment = new EggFragment();
                    break;
                case 14:
                    fragment = new FlickrFragment();
                    break;
                case 15:
                    fragment = new GlossaryFragment();
                    break;
                case 16:
                    fragment = new BirdpediaFragment();
                    break;
                case 17:
                    fragment = new TimeOfDayFragment();
                    break;
                case 18:
                    fragment = new MyPhotosFragment();
                    break;
                default:
                    // Reached only for positions outside 0–17, which getCount does not produce.
                    fragment = new PhotosFragment();
                    break;
            }


            Bundle args = new Bundle();

            args.putInt("idObject", idObject);
            args.putInt("x", coord[0]);
            args.putInt("y", coord[1]);
            args.putInt("page_position", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Cases 1 and 3 also write their counts into the menu as a side effect; position 17 (case
         * 18) has no case and returns the empty string.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String result = "";
            switch (position + 1) {
                case 1:
                    int iCount = dataRepository.getIllustrations(idObject).size();
                    result = "General(" + iCount + ")";
                    txtMenuGeneral.setText(result);
                    break;
                case 2:
                    result = "Range";
                    break;
                case 3:
                    int pCount = dataRepository.getPhotos(idObject).size();
                    result = "Photos(" + pCount + ")";
                    txtMenuPhotos.setText(result);
                    break;
                case 4:
                    result = "Products";
                    break;
                case 5:
                    result = "Sounds";
                    break;
                case 6:
                    result = "Similar";
                    break;
                case 7:
                    result = "Identify";
                    break;
                case 8:
                    result = "Ecology";
                    break;
                case 9:
                    result = "Facts";
                    break;
                case 10:
                    result = "Notes";
                    break;
                case 11:
                    result = "Behavior";
                    break;
                case 12:
                    result = "Family";
                    break;
                case 13:
                    result = "Nest and Eggs";
                    break;
                case 14:
                    result = "Flickr";
                    break;
                case 15:
                    result = "Glossary";
                    break;
                case 16:
                    result = "Birdpedia";
                    break;
                case 17:
                    result = "Time of Day";
                    break;

                default:
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            // Must match the 18 entries of menuTitles and of the colorTextMenu array, since
            // positions are used as indexes into both.
            return 18;
        }
    }



    /**
     * Writes the same texts as getPageTitle cases 1 and 3, so both places show matching counts; it
     * needs dataRepository to be injected.
     */
    private void updateTextMenus() {
        txtMenuGeneral.setText("General(" + dataRepository.getIllustrations(idObject).size() + ")");
        txtMenuPhotos.setText("Photos(" + dataRepository.getPhotos(idObject).size() + ")");
    }

    /**
     * this method will set the text color of the left menu, highlighting the selected item
     *
     * @param index position menu
     */
    private void colorTextMenu(int index) {
        // Every entry is reset to the base color and then only entry index - 1 is made white; with
        // index 1, General becomes white.
        int colorItem = Color.parseColor("#01c3c3");
        TextView[] textViews = {txtMenuGeneral, txtMenuRange, txtMenuPhotos,
                txtMenuProducts, txtMenuSounds, txtMenuSimilar,txtMenuIdentify,
                txtMenuEcology, txtMenuFacts, txtMenuNotes, txtMenuBehavior,
                txtMenuFamily, txtMenuNestEgg, txtMenuFlickr,
                txtMenuGlossary, txtMenuBirdpedia,txtMenuTimeOfDay, txtMenuJournal };
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(colorItem);
            if (i == index - 1) {
                textViews[i].setTextColor(Color.WHITE);
            }
        }
    }

    final View.OnClickListener MenuClick = new View.OnClickListener() {

        public void onClick(final View v) {
            // The loop does not stop at a match; view ids are compared one by one and the matching
            // position becomes the current page.
            for (int i = 0; i < menuTitles.length; i++) {
                if (v.getId() == menuTitles[i].getId()) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    };

    /**
     * Applies the same large-or-xlarge test that init and onPageSelected perform inline.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the fragment that getItem builds for the current position, with
        // that page's arguments; mCustomPagerAdapter is set only once init has run.
        mCustomPagerAdapter.getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

}
