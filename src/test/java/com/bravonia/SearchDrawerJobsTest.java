/*
 * Exercises the browse screen's search drawer on the sample content: picking attribute values and
 * watching the match count drop, clearing one attribute, resetting all of them, the how-to-search
 * help, the close button, and the popups of the paid attributes. Before each test, openDrawer
 * backdates the Birds Around Me trial, opens browse through the BrowseJobsTest helpers, and taps
 * the search bar. closeScreens tears the screens down afterwards. An attribute page replaces the
 * drawer in rightFragmentContainer, so back() has to come before the next attribute() call.
 * Filters are checked both through the drawer's texts and through browse.filteringManager.
 */
package com.bravonia;

import static com.bravonia.BrowseJobsTest.click;
import static com.bravonia.BrowseJobsTest.openBrowse;
import static com.bravonia.BrowseJobsTest.text;
import static com.bravonia.BrowseJobsTest.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravonia.pro.R;
import com.bravonia.search.FragmentSearch;
import com.bravonia.search.FragmentSearchAttribute;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The search drawer of the browse screen (FragmentSearch, FragmentSearchAttribute) on the sample content. */
@RunWith(RobolectricTestRunner.class)
public class SearchDrawerJobsTest {
    /**
     * These fields are set afresh by openDrawer before each test.
     */
    iconViewActivity browse;
    FragmentManager fm;
    FragmentSearch search;

    @Before
    public void openDrawer() {
        // Eight days back puts the Birds Around Me trial past its end, so that attribute asks for
        // a purchase in paidAttributesAskForThePurchase.
        RuntimeEnvironment.getApplication().getSharedPreferences(G.APP_NAME, 0).edit()
                .putLong("BAM_TRIAL_TIMESTAMP", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();
        browse = openBrowse();
        click(browse.findViewById(R.id.tvSearchActionBar));
        fm = browse.getSupportFragmentManager();
        search = (FragmentSearch) fm.findFragmentByTag("search");
    }

    @After
    public void closeScreens() {
        BrowseJobsTest.closeAll();
    }

    /**
     * Taps the drawer row tagged "attr_" plus the id and returns whatever now fills the right
     * container, cast to an attribute page.
     */
    FragmentSearchAttribute attribute(int id) {
        click(search.filtersContainer.findViewWithTag("attr_" + id));
        return (FragmentSearchAttribute) fm.findFragmentById(R.id.rightFragmentContainer);
    }

    void back() {
        // Taps the back control of whichever fragment currently fills the right container.
        click(fm.findFragmentById(R.id.rightFragmentContainer).getView().findViewById(R.id.back));
    }

    /** Taps the value row titled so and waits for the drawer's count. */
    void choose(FragmentSearchAttribute f, String value, String count) throws Exception {
        // Every row with that title is tapped, not just the first.
        for (int i = 0; i < f.filtersContainer.getChildCount(); i++) {
            View row = f.filtersContainer.getChildAt(i);
            if (value.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) row.performClick();
        }
        waitUntil(() -> f.matchesCount.getText().toString().equals(count));
    }

    static String texts(View v) {
        // Flattens a view tree into its visible text, each TextView's text followed by "|" in
        // child order. A view that is INVISIBLE or GONE adds nothing, nor does anything under it.
        // A TextView's own children, such as those of a Button, are never visited.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    String summary(int id) {
        // The drawer's value summary for an attribute, tagged "attr_values_" plus the id; it is
        // empty when no value is chosen.
        return texts(search.filtersContainer.findViewWithTag("attr_values_" + id));
    }

    List<IFilter> filtersOf(int id) {
        List<IFilter> found = new ArrayList<>();
        // Collects every current filter for the attribute, so a duplicate filter shows up as a
        // size above one.
        for (IFilter f : browse.filteringManager.getCurrentFilters()) if (f.getAttributeId() == id) found.add(f);
        return found;
    }

    @Test
    public void chosenValuesNarrowTheListAndClearAndResetRestoreIt() throws Exception {
        // With nothing chosen the drawer shows the full count of 5 and the attribute titles in
        // this order.
        assertEquals("Close|5 birds|Reset|How To Search|Basic Group|Birds Around Me|Habitat|Shape|Song|Time of Day|Appearance|"
                + "Length|Primary Color|", texts(search.getView()));

        FragmentSearchAttribute length = attribute(12);
        // The length page's first child holds the sliders, and its child 1 is the low end. The
        // listener is also called directly with fromUser true, as a drag would do.
        SeekBar low = (SeekBar) ((ViewGroup) length.filtersContainer.getChildAt(0)).getChildAt(1);
        low.setProgress(38);
        shadowOf(low).getOnSeekBarChangeListener().onProgressChanged(low, 38, true);
        waitUntil(() -> length.matchesCount.getText().toString().equals("3 birds"));
        // The browse screen's own result line follows the drawer's count.
        assertEquals("3 birds", text(browse.getWindow().getDecorView(), R.id.txtresut));
        back();
        choose(attribute(13), "Lark-like", "2 birds");
        back();
        choose(attribute(15), "Trill", "1 birds");
        back();
        FragmentSearchAttribute habitat = attribute(11);
        click(habitat.howToSearch);
        Intent help = shadowOf(browse).getNextStartedActivity();
        assertEquals(browse.getString(R.string.attr_11), help.getStringExtra("data"));
        // Seashore alone matches 0 birds; adding Marsh makes it 1.
        choose(habitat, "Seashore", "0 birds");
        choose(habitat, "Marsh", "1 birds");
        // both rows edited the one filter of the attribute
        assertEquals(1, filtersOf(11).size());
        // The filter holds both value ids, in the order [104, 101].
        assertEquals(asList(104, 101), ((ValueSpecificFilter) filtersOf(11).get(0)).getValueIds());
        back();

        // The low slider at 38 gives the range "6.5 - 9", and the habitat summary lists both
        // chosen values.
        assertEquals(asList("6.5 - 9|", "Lark-like|", "Trill|", "Marsh|Seashore|"),
                asList(summary(12), summary(13), summary(15), summary(11)));
        View clearSong = search.filtersContainer.findViewWithTag("clear_15");
        // Clearing only the song filter raises the count from 1 to 2, removes that filter, hides
        // the clear button as INVISIBLE and empties its summary.
        click(clearSong);
        waitUntil(() -> search.matchesCount.getText().toString().equals("2 birds"));
        assertEquals(asList(0, View.INVISIBLE, ""), asList(filtersOf(15).size(), clearSong.getVisibility(), summary(15)));

        // Reset drops every filter and brings back the full count of 5.
        click(search.reset);
        waitUntil(() -> search.matchesCount.getText().toString().equals("5 birds"));
        assertEquals(asList("", "", 0), asList(summary(12), summary(11), browse.filteringManager.getCurrentFilters().size()));
    }

    @Test
    public void howToSearchOpensItsHelpPageAndCloseShutsTheDrawer() throws Exception {
        click(search.getView().findViewById(R.id.howToSearch));
        Intent next = shadowOf(browse).getNextStartedActivity();
        // The help page loads the bundled asset, and the test checks that the asset is not empty.
        how_to_search help = BrowseJobsTest.open(how_to_search.class, next);
        WebView web = help.findViewById(R.id.webViewHowToSearch);
        assertEquals("file:///android_asset/how_to_search.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(help.getAssets().open("how_to_search.html").available() > 0);
        // The drawer stays open while the help page is up; only its back control hides
        // rlSearchRight.
        assertEquals(View.VISIBLE, browse.findViewById(R.id.rlSearchRight).getVisibility());
        click(search.back);
        assertEquals(View.GONE, browse.findViewById(R.id.rlSearchRight).getVisibility());
    }

    @Test
    public void paidAttributesAskForThePurchase() throws Exception {
        click(search.filtersContainer.findViewWithTag("attr_17"));
        Dialog ask = ShadowDialog.getLatestDialog();
        // No product is offered, so the price in the message is the text " [price load failed]".
        assertEquals(browse.getString(R.string.tod_iap_message, " [price load failed]"),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        click(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(browse.getString(R.string.iap_error_generic), ShadowToast.getTextOfLatestToast());
        // After the failed purchase the drawer still fills the right container, because no Time of
        // Day page opened.
        assertEquals(search, fm.findFragmentById(R.id.rightFragmentContainer));

        click(search.filtersContainer.findViewWithTag("attr_" + 19223732));
        assertEquals(browse.getString(R.string.bam_iap_message, " [price load failed]"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No Birds Around Me activity starts while its purchase popup is open.
        assertNull(shadowOf(browse).getNextStartedActivity());
    }
}
