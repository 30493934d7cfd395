/*
 * Robolectric tests that open SpeciesActivity for one species, tap one side-menu entry, find the
 * fragment of the expected class and check what its view shows. Most tests then tap the page to
 * start a full-screen activity, build it from the captured intent, and close it by tapping. The
 * page helpers set the shared field shown, and fullScreen and the time-of-day test read it, so
 * page must run first. Work that finishes later, such as the pager adapter, decoded images and the
 * photo grid, is polled with waitFor. Work posted by a tap is drained with idle.
 */
package com.bravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonia.fragments.BehaviorFragment;
import com.bravonia.fragments.BirdpediaFragment;
import com.bravonia.fragments.EcologyFragment;
import com.bravonia.fragments.EggFragment;
import com.bravonia.fragments.FactsFragment;
import com.bravonia.fragments.FamilyFragment;
import com.bravonia.fragments.FlickrFragment;
import com.bravonia.fragments.FlickrImageFragment;
import com.bravonia.fragments.GlossaryFragment;
import com.bravonia.fragments.ProductsFragment;
import com.bravonia.fragments.TimeOfDayFragment;
import com.bravonia.iap.util.IabHelper;
import com.bravonia.pro.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The species pages from Ecology on, each reached through its menu entry in SpeciesActivity. */
@RunWith(RobolectricTestRunner.class)
public class SpeciesMorePagesTest {
    /**
     * Context used to build intents and to record the test purchase.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The species activity from the latest page call; fullScreen takes the activity it started,
     * and timeOfDayShowsOnceBought reads its title.
     */
    private Activity shown;

    /** Opens SpeciesActivity with the extras iconViewActivity's list gives Golden Reedlark, then taps the menu entry. */
    private View page(Intent intent, int menuId, Class<? extends Fragment> type) {
        // setup() runs create, start and resume, but the pager adapter is set later, so the next
        // line waits for it.
        shown = Robolectric.buildActivity(SpeciesActivity.class, intent).setup().get();
        // A menu tap made before the adapter exists would have no page to move to.
        waitFor(() -> ((ViewPager) shown.findViewById(R.id.pager)).getAdapter() != null);
        shown.findViewById(menuId).performClick();
        // Drains the work the click posted, so the chosen fragment is attached and has a view
        // before the search below.
        idle();
        // Matches by class rather than by pager position, because the manager can hold
        // neighbouring pages as well; the first instance found wins.
        for (Fragment f : ((SpeciesActivity) shown).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type + " not shown");
    }

    private View page(int menuId, Class<? extends Fragment> type) {
        // currentIndex 3 selects the fourth entry of indexes (1202, 1102, 1201, 1101), which is
        // 1101, the same value as idObject.
        return page(new Intent(app, SpeciesActivity.class).putExtra("indexes", new int[]{1202, 1102, 1201, 1101, 1301})
                .putExtra("currentIndex", 3).putExtra("idObject", 1101).putExtra("NumIlustration", 1)
                .putExtra("BirdName", "Golden Reedlark").putExtra("btnBackText", "Close"), menuId, type);
    }

    /** Taps the page as a small-screen user does and opens the full-screen activity it starts. */
    private Activity fullScreen(View page, Class<? extends Activity> type) {
        // The page's tap target is the view with id linear; the click is expected to start an
        // activity rather than change this view.
        page.findViewById(R.id.linear).performClick();
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // taken only once.
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Only the component's class name is checked, not the extras.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the captured intent so the full-screen activity gets the extras the page
        // sent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void closes(Activity full) {
        // Full-screen activities close on a tap of their own linear view; isFinishing turns true
        // once finish() has been called.
        full.findViewById(R.id.linear).performClick();
        assertTrue(full.isFinishing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the decor view so any id in the window is found, including ids outside the content
     * layout.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Runs only tasks already due and does not move the looper clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times. Each round sleeps 50 ms of real time so background threads can
     * progress, then advances the looper clock 50 ms so delayed main-thread tasks run, for about
     * 10 s in all. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ecologyShowsConservationStatusAndOpensFullScreen() {
        View v = page(R.id.txtMenuEcology, EcologyFragment.class);
        assertEquals("Common and widespread.", text(v, R.id.para));
        ImageView status = v.findViewById(R.id.ConservationStatus);
        // The conservation-status image is set some time after the page opens, so the test waits
        // for a bitmap before reading its width.
        waitFor(() -> status.getDrawable() instanceof BitmapDrawable);
        assertEquals(96, ((BitmapDrawable) status.getDrawable()).getBitmap().getWidth());
        Activity full = fullScreen(v, FullScreenEcology.class);
        assertEquals("Common and widespread.", text(full, R.id.para));
        closes(full);
    }

    @Test
    public void factsListsEveryFactAndOpensFullScreen() {
        View v = page(R.id.txtMenuFacts, FactsFragment.class);
        // Each fact is followed by a blank line, the last one too.
        String facts = "Golden Reedlarks can sing while hovering.\n\nPairs often return to the same meadow.\n\n";
        assertEquals(facts, text(v, R.id.para));
        Activity full = fullScreen(v, FullScreenFacts.class);
        assertEquals(facts, text(full, R.id.para));
        closes(full);
    }

    @Test
    public void behaviorShowsTheTextsAndOpensFullScreen() {
        View v = page(R.id.txtMenuBehavior, BehaviorFragment.class);
        assertEquals("Sings from reed tops in the open.", text(v, R.id.overview));
        assertEquals("Short-distance migrant.", text(v, R.id.Migration));
        Activity full = fullScreen(v, FullScreenBehavior.class);
        assertEquals("Wet meadows and marsh edges.", text(full, R.id.RangeAndHabitat));
        closes(full);
    }

    @Test
    public void familyShowsHeaderAndBlocksAndOpensFullScreen() {
        View v = page(R.id.txtMenuFamily, FamilyFragment.class);
        // Each block is a title line, then its text, then a blank line.
        String blocks = "Size\nSmall songbirds, 6-8 inches.\n\nHabitat\nWet meadows and marshes.\n\n";
        assertEquals("Reedlarks", text(v, R.id.header));
        assertEquals(blocks, text(v, R.id.para));
        Activity full = fullScreen(v, FullScreenFamily.class);
        assertEquals("Reedlarks", text(full, R.id.header));
        assertEquals(blocks, text(full, R.id.para));
        closes(full);
    }

    @Test
    public void nestAndEggsShowsEggFieldsAndOpensFullScreen() {
        View v = page(R.id.txtMenuNestEgg, EggFragment.class);
        assertEquals("Pale olive, speckled", text(v, R.id.EggColor));
        assertEquals("Grass and reed stems", text(v, R.id.NestMaterial));
        Activity full = fullScreen(v, FullScreenEgg.class);
        assertEquals("3-5", text(full, R.id.NumberOfEggs));
        closes(full);
    }

    /** Tapping a letter of the index scrolls the list to the first term of that letter. */
    private static void letterScrolls(View root, String letter, String term) {
        ExpandableListView list = root.findViewById(R.id.lvExp);
        // each letter row stands before the terms it heads, the first one too
        assertEquals("A|About this glossary", list.getExpandableListAdapter().getGroup(1) + "|" + list.getExpandableListAdapter().getGroup(2));
        // Letter views are found by the letter's character code times 999; for "M" that is 77 ×
        // 999 = 76923.
        TextView tapped = root.findViewById(letter.charAt(0) * 999);
        tapped.performClick();
        tapped.performClick(); // the same letter again stays highlighted
        idle();
        // After the scroll, the group at the first visible position must be the first term for
        // that letter.
        assertEquals(term, list.getExpandableListAdapter().getGroup(list.getFirstVisiblePosition()));
        // The colour is read after the second tap, so it checks that the repeated tap keeps the
        // highlight.
        assertEquals(0xFF0174DF, tapped.getCurrentTextColor());
    }

    @Test
    public void glossaryPageJumpsToALetterAndOpensATerm() {
        View v = page(R.id.txtMenuGlossary, GlossaryFragment.class);
        letterScrolls(v, "M", "Mantle");
        ExpandableListView list = v.findViewById(R.id.lvExp);
        // The first visible position is passed as both position and id, so the click lands on the
        // term that the letter scrolled to.
        int row = list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(0), row, row);
        idle();
        // Once the group expands, the definition row is the child just below the term row.
        assertEquals("The upper back, between the nape and the rump.", text(list.getChildAt(1), R.id.lblListItem));
    }

    @Test
    public void glossaryScreenFromMoreJumpsToALetterAndGoesBack() {
        // Here the glossary is reached as its own activity, started from the More screen's button
        // rather than from a species menu.
        Activity more = Robolectric.buildActivity(more_screen.class).setup().get();
        more.findViewById(R.id.btnGlossary).performClick();
        Activity glossary = Robolectric.buildActivity(Glossary.class, shadowOf(more).getNextStartedActivity()).setup().get();
        letterScrolls(glossary.getWindow().getDecorView(), "E", "Eye-ring");
        glossary.findViewById(R.id.btnBack).performClick();
        assertTrue(glossary.isFinishing());
    }

    @Test
    public void timeOfDayIsNotAvailableUnpaid() {
        View v = page(R.id.txtMenuTimeOfDay, TimeOfDayFragment.class);
        // With no purchase recorded, the not-available panel shows and the content panel is
        // removed from layout.
        assertEquals(View.VISIBLE, v.findViewById(R.id.todNotAvailable).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.todAvailable).getVisibility());
    }

    /** The purchase is read by the billing manager that the app's main list starts, so this run starts the app. */
    @Test
    public void timeOfDayShowsOnceBought() {
        // Recorded before the app starts, so the billing manager finds it when the list activity
        // starts it.
        IabHelper.recordTestPurchase(app, "tod");
        // Built with the package's launch intent, as the launcher starts the app.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The splash starts the list only after some time, so the test polls until a started
        // activity is recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        iconViewActivity list = Robolectric.buildActivity(iconViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        // lv1 is static, so the list is reached through the class. Row 0 opens Ashy Emberfinch, as
        // the title assert below shows.
        iconViewActivity.lv1.performItemClick(null, 0, 0);
        // Uses the intent the list really sent instead of the fixed Golden Reedlark extras.
        View v = page(shadowOf(list).getNextStartedActivity(), R.id.txtMenuTimeOfDay, TimeOfDayFragment.class);
        assertEquals(View.VISIBLE, v.findViewById(R.id.todAvailable).getVisibility());
        assertEquals("Ashy Emberfinch", text(shown, R.id.title_text));
        assertEquals("Active at midday and in the evening.", text(v, R.id.txtTodNotes));
        // The types container must hold exactly two child views for this species.
        assertEquals(2, ((android.view.ViewGroup) v.findViewById(R.id.todTypesContainer)).getChildCount());
    }

    @Test
    public void productsLoadsTheSpeciesProductsPage() {
        WebView web = page(R.id.txtMenuProducts, ProductsFragment.class).findViewById(R.id.webView);
        // The last path segment is the idObject extra, 1101.
        assertEquals("https://products.fieldguide.example/api/na/products/1101", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void birdpediaLoadsTheArticleOfTheSpecies() {
        WebView web = page(R.id.txtMenuBirdpedia, BirdpediaFragment.class).findViewById(R.id.webView);
        // The article address ends with the BirdName extra, and the space is left as it is.
        assertEquals("https://en.m.wikipedia.org/wiki/Golden Reedlark", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void flickrFindsPhotosOfTheSpeciesAndOpensOne() {
        GridView grid = page(R.id.txtMenuFlickr, FlickrFragment.class).findViewById(R.id.listGallery);
        // The grid fills after the search returns, so the test waits for an adapter and two
        // laid-out cells.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // Clicking the second cell starts an activity whose "url" extra holds that photo's image
        // address.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(shown).getNextStartedActivity();
        assertEquals("https://farm8.staticflickr.com/65535/52810000102_b24e8d61a0.jpg", open.getStringExtra("url"));
        // Although the name ends in Fragment, this class is built here as an Activity from the
        // captured intent.
        Activity image = Robolectric.buildActivity(FlickrImageFragment.class, open).setup().get();
        ImageView img = image.findViewById(R.id.imgDisplay);
        // The image is downloaded, so the test waits until the drawable is a bitmap 120 pixels
        // wide.
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 120);
        img.performClick();
        assertTrue(image.isFinishing());
    }
}
