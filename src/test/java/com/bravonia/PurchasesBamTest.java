/*
 * Drives the app under Robolectric from the launcher to the browse screen and checks its paid
 * features: the Time of Day and Birds Around Me purchase popups, the purchases list with its
 * read-me and tutorial, and a Birds Around Me place search. Products and purchases are seeded
 * through IabHelper's test hooks before browse() or browsing() is called. The Birds Around Me
 * trial start and the unlock flags are read from SharedPreferences under G.APP_NAME. waitFor polls
 * a condition while advancing the paused main looper, so work posted from other threads gets
 * delivered. DeviceGeocoder replaces Geocoder for the whole class, so place searches resolve from
 * its static map.
 */
package com.bravonia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.fragments.ReadMeFragmentDialog;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.iap.util.IabHelper;
import com.bravonia.pro.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The purchase popups, the purchases screen and Birds Around Me, over the billing stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchasesBamTest.DeviceGeocoder.class)
public class PurchasesBamTest {
    /**
     * The Robolectric application, used by prefs() and for the expected string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls done at most 800 times. Each round sleeps 25 ms of real time so worker threads can
     * run, then advances the main looper by 25 ms so that what they posted gets delivered. After
     * about 20 seconds it returns quietly whether or not done holds, so every caller follows it
     * with its own assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); // frames go on as time passes
        }
    }

    /** From the launcher, past the splash, to the browse screen. */
    static FragmentActivity browse() throws Exception {
        return browsing().get();
    }

    /**
     * Builds the splash with the package's launch intent, waits until it starts its next activity,
     * then builds and sets up iconViewActivity with that intent. The controller is returned rather
     * than the activity, so a test can later pause and resume the browse screen.
     */
    static ActivityController<iconViewActivity> browsing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent[] next = new Intent[1];
        // The intent is stored inside the condition on the same poll that sees it, because
        // getNextStartedActivity takes it off the queue; the one-slot array is what lets the
        // lambda write it.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(iconViewActivity.class, next[0]).setup();
    }

    /** Taps the search drawer's row of an attribute. */
    static void tapAttribute(Activity browse, int attributeId) {
        // The row is looked up by the tag "attr_" plus the id anywhere in the decor view, so it
        // must already be laid out. The idle call then runs what the click posted, such as showing
        // a popup.
        browse.getWindow().getDecorView().findViewWithTag("attr_" + attributeId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file that holds the trial timestamp and the
        // IAP_*_AVAILABLE flags.
        return app.getSharedPreferences(G.APP_NAME, 0);
    }

    /**
     * Expects the newest dialog to be the purchase popup with exactly this message. It accepts the
     * popup, then checks that the purchase attempt ends in the generic error toast.
     */
    private void purchaseFails(String message) {
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.iap_error_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasePopupsShowPricesAndFailedPurchasesLeaveBothLocked() throws Exception {
        // The popup text joins price and currency code, so "$1.99" with "USD" reads "$1.99 USD" in
        // the messages below.
        IabHelper.offerTestProduct(app, "tod", "Time of Day (Field Guide)", "$1.99", "USD");
        IabHelper.offerTestProduct(app, "bam", "Birds Around Me (Field Guide)", "$2.99", "USD");
        FragmentActivity browse = browse();
        // Backdating the trial start by eight days is what gives the "free trial ... has ended"
        // wording below instead of a trial offer.
        prefs().edit().putLong("BAM_TRIAL_TIMESTAMP", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();

        tapAttribute(browse, 17);
        purchaseFails("Time of Day shows when each species is most active. Unlock it for $1.99 USD?");
        tapAttribute(browse, 19223732);
        purchaseFails("Your free trial of Birds Around Me has ended. Unlock it for $2.99 USD?");

        // Neither failure unlocked anything: both flags are still false, no Time of Day fragment
        // was pushed, and no Birds Around Me activity was started.
        assertFalse(prefs().getBoolean("IAP_TOD_AVAILABLE", false) || prefs().getBoolean("IAP_BAM_AVAILABLE", false));
        assertEquals(0, browse.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(shadowOf(browse).getNextStartedActivity());
    }

    @Test
    public void recordedPurchasesUnlockThroughTheInventory() throws Exception {
        // Nothing is offered here, only recorded as bought, so the inventory alone must unlock
        // both features and the taps open them with no popup.
        IabHelper.recordTestPurchase(app, "tod");
        IabHelper.recordTestPurchase(app, "bam");
        FragmentActivity browse = browse();

        tapAttribute(browse, 17);
        // Time of Day opens as a back-stack entry named after it, while Birds Around Me starts as
        // its own activity.
        assertEquals("Time of Day", browse.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        tapAttribute(browse, 19223732);
        assertEquals(BamActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasesScreenListsProductsWithReadMeAndTutorial() throws Exception {
        IabHelper.offerTestProduct(app, "tod", "Time of Day (Field Guide)", "$1.99", "USD");
        IabHelper.offerTestProduct(app, "bam", "Birds Around Me (Field Guide)", "$2.99", "USD");
        IabHelper.offerTestProduct(app, "mexicanowls", "Mexican Owls (Field Guide)", "$0.99", "USD");
        // Only bam is owned; mexicanowls is offered, but the screen is expected to mark it as an
        // unsupported feature with its buy button disabled.
        IabHelper.recordTestPurchase(app, "bam");
        browse();
        // browse() first takes the app through splash and browse setup, then the purchases screen
        // is built on its own, without an intent.
        IapPurchasesActivity screen = Robolectric.buildActivity(IapPurchasesActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.LeftMenu_Purchases).getVisibility());
        ListView list = screen.findViewById(R.id.list_iappurchases);
        // The test expects the rows in the order the products were offered above.
        View tod = list.getChildAt(0), bam = list.getChildAt(1), owls = list.getChildAt(2);
        assertEquals("Time of Day", ((TextView) tod.findViewById(R.id.iapTitle)).getText().toString());
        Button buyTod = tod.findViewById(R.id.purchaseIap);
        assertEquals("$1.99 USD", buyTod.getText().toString());
        assertEquals("Owned", ((Button) bam.findViewById(R.id.purchaseIap)).getText().toString());
        assertFalse(bam.findViewById(R.id.purchaseIap).isEnabled());
        assertEquals(View.GONE, bam.findViewById(R.id.containerUnsupportedFeature).getVisibility());
        assertEquals(View.VISIBLE, owls.findViewById(R.id.containerUnsupportedFeature).getVisibility());
        assertFalse(owls.findViewById(R.id.purchaseIap).isEnabled());

        // A failed purchase shows the generic toast and leaves the price on the button. The button
        // is fetched again from the list in case the row view was rebuilt.
        buyTod.performClick();
        assertEquals(app.getString(R.string.iap_error_generic), ShadowToast.getTextOfLatestToast());
        assertEquals("$1.99 USD", ((Button) list.getChildAt(0).findViewById(R.id.purchaseIap)).getText().toString());

        // The read-me dialog goes through the framework fragment manager, not the support one.
        // Pending transactions are run before it is looked up by its class-name tag.
        tod.findViewById(R.id.readme_btn).performClick();
        screen.getFragmentManager().executePendingTransactions();
        ReadMeFragmentDialog readMe = (ReadMeFragmentDialog) screen.getFragmentManager().findFragmentByTag(ReadMeFragmentDialog.class.getName());
        assertEquals("About Time of Day", shadowOf(readMe.getDialog()).getTitle());
        assertEquals("http://www.fieldguide.example/readme/tod", shadowOf((WebView) readMe.getDialog().findViewById(R.id.webView)).getLastLoadedUrl());

        // The tutorial intent carries the drawable ids as an int array under
        // "tutorial_images_arg"; TutorialActivity shows one per ViewPager page.
        bam.findViewById(R.id.tutorial_btn).performClick();
        Intent tutorial = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(new int[]{R.drawable.tutorial_bam_1, R.drawable.tutorial_bam_2}, tutorial.getIntArrayExtra("tutorial_images_arg"));
        TutorialActivity pages = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        ViewPager pager = pages.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        ImageView page = pager.findViewById(R.id.image);
        // The page image is set after layout work on the looper, so the test waits until a
        // drawable appears.
        waitFor(() -> page.getDrawable() != null);
        assertTrue(page.getDrawable() != null);
        CirclePageIndicator indicator = pages.findViewById(R.id.titles);
        // The indicator drives the pager: selecting item 1 moves the pager to its second page.
        indicator.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    /** The device's geocoding backend (Robolectric leaves the blocking Geocoder call unanswered): it knows the places a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static and never cleared, so a place added by one test remains visible to later tests in
         * the same run.
         */
        static final Map<String, Address> places = new HashMap<>();

        @Implementation
        protected static boolean isPresent() { return true; }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // An unknown name yields an empty list, not null, and max is ignored because at most
            // one address is ever returned.
            return places.containsKey(name) ? Collections.singletonList(places.get(name)) : Collections.emptyList();
        }
    }

    /**
     * Types the place and fires the IME search action as the keyboard's search key would, then
     * waits for the expected count.
     */
    private static String searchFor(BamActivity bam, String place, String count) throws Exception {
        EditText search = bam.findViewById(R.id.search);
        search.setText(place);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return waitForCount(bam, count);
    }

    /**
     * Returns the text as read after the wait, so on a timeout the caller's assertEquals shows the
     * count actually displayed.
     */
    private static String waitForCount(BamActivity bam, String count) throws Exception {
        TextView matches = bam.findViewById(R.id.txtMatches);
        waitFor(() -> matches.getText().toString().equals(count));
        return matches.getText().toString();
    }

    /** Taps a choice of the radius or seasons panel; "Done" closes it. */
    private static void choose(BamActivity bam, int panelButton, String choice) {
        // The panel the button opens is the first child of extra_layout.
        bam.findViewById(panelButton).performClick();
        ViewGroup panel = (ViewGroup) ((ViewGroup) bam.findViewById(R.id.extra_layout)).getChildAt(0);
        // Index 0 is skipped, and every later row whose title equals the choice is clicked.
        for (int i = 1; i < panel.getChildCount(); i++)
            if (((TextView) panel.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(choice))
                panel.getChildAt(i).performClick();
        // If a tap already took the panel off screen it has no parent, and Done is not pressed.
        if (panel.getParent() != null) panel.findViewById(R.id.btnCancel).performClick();
    }

    @Test
    public void birdsAroundMeSearchesAPlaceByRadiusAndSeasonAndLeavesItsFilter() throws Exception {
        Address sf = new Address(Locale.US);
        sf.setLatitude(37.77);
        sf.setLongitude(-122.45);
        // San Francisco is the only place given to the geocoder here.
        DeviceGeocoder.places.put("San Francisco", sf);
        ActivityController<iconViewActivity> browsing = browsing();
        iconViewActivity browse = browsing.get();
        // This test sets no backdated trial, so accepting the Birds Around Me popup starts
        // BamActivity for a result instead of a purchase.
        tapAttribute(browse, 19223732);
        AlertDialog trial = (AlertDialog) ShadowDialog.getLatestDialog();
        trial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(browse).getNextStartedActivityForResult().intent;
        BamActivity bam = Robolectric.buildActivity(BamActivity.class, open).setup().get();

        // The counts follow the filters: 0 at first, 1 after searching Seattle, 2 once the radius
        // is 200 miles, 1 when limited to Fall, and 4 at San Francisco with radius and season
        // kept.
        assertEquals("0 Birds", waitForCount(bam, "0 Birds"));
        assertEquals("1 Birds", searchFor(bam, "Seattle", "1 Birds"));
        choose(bam, R.id.btnRadius, "200 Miles");
        assertEquals("2 Birds", waitForCount(bam, "2 Birds"));
        choose(bam, R.id.btnSeason, "Fall");
        assertEquals("1 Birds", waitForCount(bam, "1 Birds"));
        assertEquals("4 Birds", searchFor(bam, "San Francisco", "4 Birds"));
        bam.findViewById(R.id.btnHelp).performClick();
        how_to_search help = Robolectric.buildActivity(how_to_search.class, shadowOf(bam).getNextStartedActivity()).setup().get();
        assertEquals("How to Use This Attribute", ((TextView) help.findViewById(R.id.tvTittleViewHowToSearch)).getText().toString());
        // The help screen loads the attribute's string wrapped in html tags through
        // loadDataWithBaseURL.
        assertEquals("<html>" + app.getString(R.string.attr_19223732) + "</html>", shadowOf(help.webView).getLastLoadDataWithBaseURL().data);

        // Match finishes BamActivity. Its result code is handed back to browse by hand, because
        // Robolectric does not deliver results between separately built activities.
        bam.findViewById(R.id.btnMatch).performClick();
        assertTrue(bam.isFinishing());
        shadowOf(browse).receiveResult(open, shadowOf(bam).getResultCode(), null);
        // Pausing and resuming runs browse's resume path, which is expected to refresh the result
        // count.
        browsing.pause().resume();
        waitFor(() -> ((TextView) browse.findViewById(R.id.txtresut)).getText().toString().equals("4 birds"));
        assertEquals("4 birds", ((TextView) browse.findViewById(R.id.txtresut)).getText().toString());
        // The drawer's summary row for the attribute, tagged "attr_values_" plus the id, shows the
        // same count.
        ViewGroup left = browse.getWindow().getDecorView().findViewWithTag("attr_values_19223732");
        assertEquals("4 birds", ((TextView) left.findViewById(R.id.title)).getText().toString());
    }
}
