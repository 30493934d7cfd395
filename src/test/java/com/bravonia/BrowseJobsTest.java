/*
 * Robolectric tests that drive the browse screen the way a user would. They start activities
 * through controllers, tap views, run the main looper, and then read back the views, intents and
 * preferences the app produces. Every activity opened through open is recorded in a shared list so
 * that closeScreens can pause, stop and destroy it after each test. openBrowse runs ObbLoader
 * first so the content database exists, and the assertions depend on the five sample species it
 * provides.
 */
package com.bravonia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.events.OttoBus;
import com.bravonia.pro.R;
import com.bravonia.search.FragmentSearch;
import com.bravonia.search.events.SearchFiltersChanged;
import com.bravonia.storage.ObbLoader;

import com.squareup.otto.Subscribe;
import com.syveDor.SearchAPI.MWG.IFilteringManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The way into the app: the launcher, the browse screen, sort and view, text search, left menu, popups. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Static so the static helpers can add to it. closeAll must empty it, or later tests would
     * walk controllers that were already torn down.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        // Runs after every test, whether it passed or failed, so screens left open by a failed
        // assertion are still destroyed.
        closeAll();
    }

    static void closeAll() {
        // The link test depends on this teardown: once screens are destroyed, a later filter
        // change must not reach them.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity has
        // its layout inflated and is on screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The browse screen as the splash opens it, once the app's loader has put the content DB in place. */
    static iconViewActivity openBrowse() {
        Application app = RuntimeEnvironment.getApplication();
        // run is called on this thread, so the database is already in place when the activity's
        // onCreate reads it.
        new ObbLoader(app).run();
        return open(iconViewActivity.class, new Intent(app, iconViewActivity.class));
    }

    /** A VIEW link as Android hands it on: to the screen whose filter in the manifest takes it. */
    static Intent link(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        // resolveActivity returns the manifest entry whose intent filter accepts the link. If no
        // screen takes the URL it returns null, and the test fails right here.
        return link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times. Each turn sleeps 20 ms of real time for background threads, then
        // moves the paused main looper's clock on by 100 ms. A wait therefore gives up after about
        // 20 s of wall time and 100 s of looper time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop so that a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one tap per turn of the looper). */
    static void click(View v) {
        v.performClick();
        // idle runs only the tasks that are already due; unlike waitUntil, it does not move the
        // looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        // The view with that id must be a TextView; any other view, or a missing one, throws and
        // fails the calling test.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String letters(ViewGroup index) {
        StringBuilder s = new StringBuilder();
        // The side index holds one TextView per letter, so for the sample list the joined text
        // reads ADEGP.
        for (int i = 0; i < index.getChildCount(); i++) s.append(((TextView) index.getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void startShowsVersionThenBrowseListsSampleSpecies() throws Exception {
        // The package manager's launch intent for the app is opened as SplashActivity, so the test
        // also checks which screen the launcher reaches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(SplashActivity.class, launch);
        // First waits for the splash to ask for the next screen, then for the splash to finish
        // itself.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        waitUntil(splash::isFinishing); // back from the list leaves the app, not a stuck splash
        // The splash is finishing but not yet destroyed, so its version label can still be read.
        assertEquals("Version 7.7.982", text(splash.getWindow().getDecorView(), R.id.txtVersion));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(iconViewActivity.class.getName(), next.getComponent().getClassName());
        // The browse screen is opened with the very intent the splash produced, so any extras it
        // carries arrive as they would in the app.
        iconViewActivity browse = open(iconViewActivity.class, next);
        // The count label and the adapter must agree on all five sample species.
        assertEquals("Species: 5", text(browse.getWindow().getDecorView(), R.id.txtresut));
        assertEquals(5, ((ListView) browse.findViewById(R.id.list_iconview)).getAdapter().getCount());
    }

    @Test
    public void indexLetterMovesListAndSpeciesOpensSpeciesPage() throws Exception {
        iconViewActivity browse = openBrowse();
        ListView list = browse.findViewById(R.id.list_iconview);
        ViewGroup index = browse.findViewById(R.id.side_index);
        assertEquals("ADEGP", letters(index));
        // Child 2 is the letter E, and the tap scrolls the list so that its first visible row is
        // position 2, the species under E.
        click(index.getChildAt(2));
        assertEquals(2, list.getFirstVisiblePosition());

        // Row 3 is the species under G. The intent carries all five ids in list order so the
        // species page can move between them, with currentIndex pointing at row 3.
        shadowOf(list).performItemClick(3);
        Intent species = shadowOf(browse).getNextStartedActivity();
        assertEquals(SpeciesActivity.class.getName(), species.getComponent().getClassName());
        assertArrayEquals(new int[]{1202, 1102, 1201, 1101, 1301}, species.getIntArrayExtra("indexes"));
        assertEquals(asList(3, 1101, "Golden Reedlark", "Close"), asList(species.getIntExtra("currentIndex", -1),
                species.getIntExtra("idObject", -1), species.getStringExtra("BirdName"), species.getStringExtra("btnBackText")));
        // Only checks that some illustration count is passed, not its value.
        assertTrue(species.getIntExtra("NumIlustration", 0) > 0);
        // Opening the page from that intent shows the extras alone are enough to build it.
        View page = open(SpeciesActivity.class, species).getWindow().getDecorView();
        assertEquals("Golden Reedlark", text(page, R.id.title_text));
    }

    @Test
    public void sortAndViewAreKeptAndTheListReloads() throws Exception {
        iconViewActivity browse = openBrowse();
        ListView list = browse.findViewById(R.id.list_iconview);
        View gallery = browse.findViewById(R.id.listGallery);
        View index = browse.findViewById(R.id.side_index);
        browse.findViewById(R.id.txtSortView).performClick();
        // The sort screen is started for a result, and that one request intent is reused in all
        // four rounds.
        ShadowActivity.IntentForResult toSort = shadowOf(browse).getNextStartedActivityForResult();
        // sorts, checks, views and radios are parallel: index i picks a sort row with its check
        // mark and a view row with its radio button.
        int[] sorts = {R.id.linearFirst, R.id.linearLast, R.id.linearFamilyA, R.id.linearFamilyT};
        int[] checks = {R.id.CheckFirst, R.id.CheckLast, R.id.CheckFamilyA, R.id.CheckFamilyT};
        int[] views = {R.id.linearCompact, R.id.linearIcon, R.id.linearThumnails, R.id.linearGallery};
        int[] radios = {R.id.radioCompact, R.id.radioIcon, R.id.radioThumbnails, R.id.radioGallery};
        // The expected header and title of row 0 for rounds 0 to 2; in round 2 the family field is
        // read instead of the title.
        String[] firstRow = {"A|Ashy Emberfinch", "E|Emberfinch, Ashy", "Emberfinches|Emberfinches (Pyrrhospizidae)"};
        for (int i = 0; i < 4; i++) {
            sort_view sortView = open(sort_view.class, toSort.intent);
            // it opens on the choice kept from the round before (first: the defaults, common name and icons)
            boolean keptSort = sortView.findViewById(checks[i == 0 ? 0 : i - 1]).getVisibility() == View.VISIBLE;
            // For example, in round 2 this reads check 1 and radio 1, the pair that was clicked in
            // round 1.
            assertTrue(keptSort && ((CompoundButton) sortView.findViewById(radios[i == 0 ? 1 : i - 1])).isChecked());
            sortView.findViewById(sorts[i]).performClick();
            sortView.findViewById(views[i]).performClick();
            sortView.findViewById(R.id.txtDone).performClick();
            assertTrue(sortView.isFinishing());
            // The old adapter is kept because the result may be applied after receiveResult
            // returns; the list counts as reloaded once its adapter is a new object.
            Object before = list.getAdapter();
            // Delivers the sort screen's result intent to the browse screen, as onActivityResult
            // would receive it.
            shadowOf(browse).receiveResult(toSort.intent, Activity.RESULT_OK, shadowOf(sortView).getResultIntent());
            waitUntil(() -> list.getAdapter() != before);
            if (i < 3) {
                View row = list.getAdapter().getView(0, null, list);
                assertEquals(firstRow[i], text(row, R.id.header) + "|" + text(row, i == 2 ? R.id.family : R.id.title));
                // Round 0 picks compact rows, which have no image view; the rows in rounds 1 and 2
                // have one.
                assertEquals(i == 0, row.findViewById(R.id.list_image) == null);
                // The side index is shown after the two sorts of rounds 0 and 1 and hidden after
                // the sort of round 2.
                assertEquals(i < 2 ? View.VISIBLE : View.INVISIBLE, index.getVisibility());
            } else {
                // Round 3 picks the gallery view: the gallery is shown in the list's place and the
                // index is hidden.
                assertEquals(asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), asList(gallery.getVisibility(),
                        list.getVisibility(), index.getVisibility()));
                // The gallery has its own adapter, so its first cell is built from that adapter
                // and not from the list's.
                View cell = ((AdapterView<?>) gallery).getAdapter().getView(0, null, (ViewGroup) gallery);
                assertEquals("Ember Finch", text(cell, R.id.list_text));
            }
        }
    }

    @Test
    public void textSearchCyclesCommonNameBandCodeAndLatinName() throws Exception {
        iconViewActivity browse = openBrowse();
        ListView list = browse.findViewById(R.id.list_iconview);
        EditText box = browse.findViewById(R.id.txtsearch);
        Button type = browse.findViewById(R.id.filter_button);
        // Common name is the starting type, so reed matches two species and the label reads 2
        // birds.
        box.setText("reed");
        assertEquals(asList(2, "2 birds"), asList(list.getAdapter().getCount(), text(browse.getWindow().getDecorView(), R.id.txtresut)));
        // Each tap on the type button moves the cycle on, from common name to band code to Latin
        // name and back again.
        click(type);
        box.setText("pipe");
        assertEquals(asList("BAND CODE", 1), asList(type.getText().toString(), list.getAdapter().getCount()));
        click(type);
        box.setText("pyrrho");
        assertEquals(asList("LATIN NAME", "Enter Latin Name Search Text", 2),
                asList(type.getText().toString(), box.getHint().toString(), list.getAdapter().getCount()));
        click(type);
        // Changing the type while pyrrho is still in the box runs the search again as a common
        // name, which finds nothing.
        assertEquals(asList("COMMON NAME", 0), asList(type.getText().toString(), list.getAdapter().getCount()));
        // One more tap leaves band code as the kept type, which a newly opened browse screen shows
        // along with its matching hint.
        click(type);
        View again = openBrowse().getWindow().getDecorView(); // Browse again: the kept type with its label
        assertEquals(asList("BAND CODE", "Enter Band Code Search Text"), asList(text(again, R.id.filter_button),
                ((EditText) again.findViewById(R.id.txtsearch)).getHint().toString()));
    }

    @Test
    public void browseLinksShowOnlyTheSpeciesOfTheirValue() throws Exception {
        // Run once before both links, because these screens are opened directly rather than
        // through openBrowse.
        new ObbLoader(app).run();
        // The first two characters of each link tail name the attribute whose values are checked
        // in the drawer; for example, 13 looks up the tag attr_values_13. shown pairs the expected
        // species count with the chosen value's text.
        String[] links = {"13/shape/202/", "14/primary-color/113/"};
        String[] shown = {"2|Finch-like|", "1|Red|"};
        for (int i = 0; i < 2; i++) {
            iconViewActivity browse = open(iconViewActivity.class, link("http://species.example/browse/objs/all/birds_na_147/" + links[i]));
            ListView list = browse.findViewById(R.id.list_iconview);
            // The adapter starts with all five species and narrows once the link's filter is
            // applied, so the wait ends on any count below five.
            waitUntil(() -> list.getAdapter().getCount() < 5);
            assertEquals(list.getAdapter().getCount() + " birds", text(browse.getWindow().getDecorView(), R.id.txtresut));
            click(browse.findViewById(R.id.tvSearchActionBar));
            // Opening the search drawer adds the search fragment under the tag search, which gives
            // access to its filter views.
            FragmentSearch search = (FragmentSearch) browse.getSupportFragmentManager().findFragmentByTag("search");
            assertEquals(shown[i], list.getAdapter().getCount() + "|"
                    + SearchDrawerJobsTest.texts(search.filtersContainer.findViewWithTag("attr_values_" + links[i].substring(0, 2))));
        }

        // closed browse screens pass on no later filter change
        IFilteringManager filtering = ((iconViewActivity) started.get(0).get()).filteringManager;
        closeAll();
        // An array so the anonymous subscriber can change the count.
        int[] posted = {0};
        Object counter = new Object() {
            @Subscribe public void changed(SearchFiltersChanged event) { posted[0]++; }
        };
        // Otto looks up the @Subscribe method on this object's class when it is registered.
        OttoBus.register(counter);
        // If any closed screen still forwarded a SearchFiltersChanged, the count would rise above
        // zero.
        filtering.ClearFilters();
        OttoBus.unregister(counter);
        assertEquals(0, posted[0]);
    }

    @Test
    public void leftMenuRowsOpenTheirScreens() throws Exception {
        iconViewActivity browse = openBrowse();
        browse.findViewById(R.id.ham_button).performClick();
        // The menu rows sit two levels inside the container whose visibility the hamburger button
        // switches.
        View menu = (View) browse.findViewById(R.id.LeftMenu_Browse).getParent().getParent();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, browse.findViewById(R.id.LeftMenu_Purchases).getVisibility());
        // rows and screens are parallel; the About row and the Credits row both open the about
        // screen.
        int[] rows = {R.id.LeftMenu_Browse, R.id.LeftMenu_Favorites, R.id.LeftMenu_More, R.id.LeftMenu_Settings,
                R.id.LeftMenu_DatabaseDownload, R.id.LeftMenu_Registration, R.id.LeftMenu_WhatsNew, R.id.LeftMenu_About,
                R.id.LeftMenu_Credits};
        Class<?>[] screens = {iconViewActivity.class, FavoritesActivity.class, more_screen.class, Settings.class,
                SettingsOffline.class, registration.class, whatsnew.class, about.class, about.class};
        for (int i = 0; i < rows.length; i++) {
            browse.findViewById(rows[i]).performClick();
            Intent next = shadowOf(browse).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Opening each screen from the intent the menu built checks that the screen accepts it
            // and does not finish at once.
            assertFalse(open(screens[i].asSubclass(Activity.class), next).isFinishing());
        }
        // The filter row shows the right-hand search panel on this screen instead of starting a
        // new one.
        browse.findViewById(R.id.LeftMenu_Filter).performClick();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.rlSearchRight).getVisibility());
    }

    @Test
    public void launchCounterShowsRegistrationThenRateIt() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(G.APP_NAME, 0);
        // A stored counter of 3 makes the next browse screen open the registration popup and raise
        // the counter to 4.
        prefs.edit().putInt("currentPopup", 3).commit();
        iconViewActivity browse = openBrowse();
        Intent reg = shadowOf(browse).getNextStartedActivity();
        assertEquals(registration.class.getName(), reg.getComponent().getClassName());
        assertTrue(reg.getBooleanExtra("popupRegistration", false));
        assertEquals(4, prefs.getInt("currentPopup", 0));

        // A counter of 5 shows the rate dialog; its don't-ask button sets popupRate to false and
        // closes the dialog.
        prefs.edit().putInt("currentPopup", 5).commit();
        openBrowse();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDontAskMe).performClick();
        assertFalse(prefs.getBoolean("popupRate", true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With popupRate false, setting the counter back to 5 and opening again shows no second
        // dialog, so the count stays at 1.
        prefs.edit().putInt("currentPopup", 5).commit();
        openBrowse();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
