/*
 * Robolectric tests of SpeciesActivity opened the way the browse list opens it. open unpacks the
 * content database, builds iconViewActivity, taps a row and hands the started SpeciesActivity to
 * show, which stores it in species and waits for its pager. current, page and title all read that
 * field, so each test must call open or show first. MediaPlayer is faked in @Before: every source
 * lasts 75.3 s, and played counts how many were loaded. Sound playback, photo captions and delayed
 * closing are driven by moving the main looper clock forward with idleFor.
 */
package com.bravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** SpeciesActivity as the browse list opens it: its pager, menu, prev/next and Back, and the pages General to Identify. */
@RunWith(RobolectricTestRunner.class)
public class SpeciesPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every show call; a test that opens a second species keeps only the newest one
     * here.
     */
    private SpeciesActivity species;
    /**
     * JUnit makes a new instance for each test, so the count starts at zero in every test.
     */
    private int played;

    /** MediaPlayer plays nothing here: the run tells it each source's length (75.3 s) and counts the sources it is given. */
    @Before
    public void media() {
        // MediaInfo gets a duration of 75300 ms and a preparation delay of 0, so sources are ready
        // at once and end after 75.3 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played++;
            return new ShadowMediaPlayer.MediaInfo(75300, 0);
        });
    }

    /** Taps a row of the browse list (Ashy Emberfinch, Dusky Reedlark, Ember Finch, Golden Reedlark, Piperel) and opens what it starts. */
    private void open(int row) throws Exception {
        // Runs on the test thread and finishes before the list below reads the database.
        new ObbLoader(app).run(); // the content DB in files/, as on start
        iconViewActivity list = Robolectric.buildActivity(iconViewActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.list_iconview)).performItemClick(null, row, 0);
        // starts fails unless the list started SpeciesActivity.
        show(starts(list, SpeciesActivity.class));
    }

    private void show(SpeciesActivity activity) throws Exception {
        species = activity;
        // Unlike the other test class's version, this waitFor does not fail on a timeout, so a
        // missing adapter shows up in a later step.
        waitFor(() -> pager().getAdapter() != null);
    }

    private ViewPager pager() {
        return species.findViewById(R.id.pager);
    }

    /** The page the pager shows now. */
    private View current() {
        // Idling first applies a page change that a tap has just posted.
        idle();
        // The pager's adapter marks only its current item as menu-visible, so neighbouring pages
        // kept alive are skipped.
        for (Fragment f : species.getSupportFragmentManager().getFragments())
            if (f.isMenuVisible() && f.getView() != null) return f.getView();
        throw new AssertionError("no page shown");
    }

    private View page(int menuId) {
        species.findViewById(menuId).performClick();
        return current();
    }

    private String title() {
        return text(species.getWindow().getDecorView(), R.id.title_text);
    }

    /**
     * Consumes the next started intent from the given activity, checks its class and builds that
     * activity with the intent's extras.
     */
    private static <T extends Activity> T starts(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the image the app streams from the stand-in media host. */
    private static void showsImage(View image) throws Exception {
        waitFor(() -> ((ImageView) image).getDrawable() instanceof BitmapDrawable);
        // waitFor returns quietly on a timeout, so this assert is what reports an image that never
        // arrived.
        assertTrue(((ImageView) image).getDrawable() instanceof BitmapDrawable);
    }

    private static void tap(View view) {
        view.performClick();
        // Idles so that work the click posts, such as page changes or starting a list, has run
        // before the test goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 300 rounds of 10 ms of real sleep plus 10 ms of looper time, about 3 s, then it
        // returns whether or not the condition holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static int icon(View view) {
        // Compares icons by the resource id the drawable was made from, not by pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * The floats are x,y pairs, one per finger: four values give two pointers, pointer i at
     * (xy[2i], xy[2i+1]) with id i.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button state, device, edge flags, source
        // and flags are 0, and the precision is 1.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pagerMenuPrevNextBackAndTheKeptPage() throws Exception {
        open(1);
        assertEquals("Dusky Reedlark", title());
        assertEquals("General(2)", text(species.getWindow().getDecorView(), R.id.txtMenuGeneral));
        // Sounds is page 4 of the pager, and its menu entry turns white when chosen.
        page(R.id.txtMenuSounds);
        assertEquals(4, pager().getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) species.findViewById(R.id.txtMenuSounds)).getCurrentTextColor());

        // Next moves to the following species and keeps the same page index, 4.
        tap(species.findViewById(R.id.nextButton));
        assertEquals("Ember Finch", title());
        assertEquals(4, pager().getCurrentItem());
        assertEquals("Male song", text(current(), R.id.txtDescription));
        Bundle saved = new Bundle(); // turned: the species moved to is shown again
        species.onSaveInstanceState(saved);
        // The new activity gets the original intent, yet it shows Ember Finch, so the saved state
        // overrides the intent's starting species.
        show(Robolectric.buildActivity(SpeciesActivity.class, species.getIntent()).setup(saved).get());
        assertEquals("Ember Finch", title());
        // The prev button and the prev image each step back once: Ember Finch, then Dusky
        // Reedlark, then Ashy Emberfinch.
        tap(species.findViewById(R.id.prev_button));
        tap(species.findViewById(R.id.prev_buttonimage));
        assertEquals("Ashy Emberfinch", title());
        tap(species.findViewById(R.id.prev_button)); // from the first, round to the last
        // trim drops any padding around the last species' title.
        assertEquals("Piperel", title().trim());

        tap(species.findViewById(R.id.close_button));
        // The close button finishes only after a delay, so the clock is moved 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(species.isFinishing());
        open(3); // the next species opened from the list starts on the page last read
        assertEquals("Golden Reedlark", title());
        assertEquals(4, pager().getCurrentItem());
    }

    @Test
    public void generalPageFieldMarksFavouriteShareAndFullScreenZoom() throws Exception {
        open(1);
        View general = current();
        assertEquals("Calamalauda fusca", text(general, R.id.latin_name));
        assertEquals("Reedlarks (Calamalaudidae)", text(general, R.id.family));
        assertEquals("Passeriformes", text(general, R.id.order));
        assertEquals("DURE", text(general, R.id.bandingcode));
        assertEquals("Stays hidden in tall marsh plants.", text(general, R.id.txtpara));
        showsImage(general.findViewById(R.id.ilustration));
        LinearLayout others = general.findViewById(R.id.otherilustrations);
        assertEquals("Juvenile", ((TextView) others.getChildAt(0)).getText().toString());
        showsImage(others.getChildAt(1));

        View overlay = general.findViewById(R.id.ilustration_over);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // Field marks shows the overlay image over the illustration and hides the headline.
        tap(general.findViewById(R.id.button_fieldmarks));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, general.findViewById(R.id.headline).getVisibility());
        showsImage(overlay);
        tap(general.findViewById(R.id.button_favorite));
        // Going to the next species and back rebuilds the General page from scratch.
        tap(species.findViewById(R.id.nextButton));
        tap(species.findViewById(R.id.prev_button));
        general = current(); // built again: both choices are kept
        assertEquals(Color.WHITE, ((TextView) general.findViewById(R.id.button_favorite)).getCurrentTextColor());
        assertEquals(View.VISIBLE, general.findViewById(R.id.ilustration_over).getVisibility());

        tap(general.findViewById(R.id.button_share));
        // Share starts a chooser; the send intent with the text sits in its EXTRA_INTENT.
        Intent shared = shadowOf(species).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.fieldguide.example/obj/1102/overview/Dusky_Reedlark.aspx", shared.getStringExtra(Intent.EXTRA_TEXT));

        tap(general.findViewById(R.id.ilustration));
        FullScreenIllustrationActivity full = starts(species, FullScreenIllustrationActivity.class);
        ViewPager pager = full.findViewById(R.id.pager);
        // One pager item for the main illustration and one for the other illustration.
        assertEquals(2, pager.getAdapter().getCount());
        View image = pager.getChildAt(0).findViewById(R.id.imgDisplay);
        showsImage(image);
        // Before any zoom, the pager takes the touch and can be swiped.
        assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down with pointer index 1 packed into the action bits.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 400, 400));
        // Three moves push the two fingers apart by 50 px a step, from (100,100) and (400,400) to
        // (-50,-50) and (550,550), which zooms the image in.
        for (int d = 50; d <= 150; d += 50)
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - d, 100 - d, 400 + d, 400 + d));
        assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10))); // zoomed: no swiping
        image.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void rangePageAndFullScreenMap() throws Exception {
        open(1);
        View range = page(R.id.txtMenuRange);
        assertEquals("Resident in coastal marshes of California.", text(range, R.id.txtpara));
        showsImage(range.findViewById(R.id.map));
        tap(range.findViewById(R.id.map));
        FullScreenMapActivity map = starts(species, FullScreenMapActivity.class);
        showsImage(map.findViewById(R.id.imgDisplay));
        tap(map.findViewById(R.id.imgDisplay));
        assertTrue(map.isFinishing());
    }

    @Test
    public void photosPageAndFullScreenPhotos() throws Exception {
        open(1);
        ListView list = page(R.id.txtMenuPhotos).findViewById(R.id.list_photos);
        assertEquals("Photos(1)", text(species.getWindow().getDecorView(), R.id.txtMenuPhotos));
        View row = list.getChildAt(0);
        assertEquals("Copyright © J. Doe", text(row, R.id.txtCopyright));
        showsImage(row.findViewById(R.id.photo));
        list.performItemClick(row, 0, 0);
        FullScreenPhotosActivity full = starts(species, FullScreenPhotosActivity.class);
        assertEquals("Dusky Reedlark", text(full.getWindow().getDecorView(), R.id.txtTitle));
        showsImage(full.findViewById(R.id.imgDisplay));
        // After 4 s the caption strip of the first photo is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, full.getWindow().getDecorView().findViewWithTag("linearTitle0").getVisibility());
    }

    @Test
    public void soundsAutoplayTimeAndPlayAll() throws Exception {
        // Autoplay is switched on in Settings before the species opens, so the sounds page sees it
        // on start.
        tap(Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.toggleAutoPlay));
        open(1);
        View sounds = page(R.id.txtMenuSounds);
        ListView calls = sounds.findViewById(R.id.list_sounds);
        assertEquals("Quiet song from cover", text(calls.getChildAt(0), R.id.txtDescription));
        assertEquals("low chup", text(sounds, R.id.txtPhoneticText));
        assertEquals(1, played); // the song starts by itself
        assertEquals(R.drawable.species_page_speaker_highlighted, icon(calls.getChildAt(0).findViewById(R.id.icSound)));
        assertEquals(R.drawable.stop_selected, icon(sounds.findViewById(R.id.btnPlayStop)));
        // At 1600 ms the elapsed time shows whole seconds, "00:01 ". The remaining 75300 − 1600 =
        // 73700 ms shows as "-01:13".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("00:01 ", text(sounds, R.id.txtCurrent));
        assertEquals("-01:13", text(sounds, R.id.txtDuration));
        assertEquals(R.drawable.play_all_selected, icon(sounds.findViewById(R.id.btnPlayAll)));
        // After 75 s more the 75.3 s song has ended, and play-all loads the next row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertEquals(2, played); // then the call
        assertEquals(R.drawable.species_page_speaker_highlighted, icon(calls.getChildAt(1).findViewById(R.id.icSound)));
    }

    @Test
    public void soundsLoopStopAndSimilarSounds() throws Exception {
        open(1);
        View sounds = page(R.id.txtMenuSounds);
        ListView calls = sounds.findViewById(R.id.list_sounds);
        // Row 1 is the call.
        calls.performItemClick(calls.getChildAt(1), 1, 0);
        tap(sounds.findViewById(R.id.btnLoop));
        assertEquals(R.drawable.loop_selected, icon(sounds.findViewById(R.id.btnLoop)));
        assertEquals(R.drawable.play_all_no_selected, icon(sounds.findViewById(R.id.btnPlayAll)));
        int before = played;
        // 76 s is longer than one 75.3 s run, so exactly one completion happens, and with looping
        // on the same call is loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(76));
        assertEquals(before + 1, played); // the call again, not the song
        assertEquals(R.drawable.species_page_speaker_highlighted, icon(calls.getChildAt(1).findViewById(R.id.icSound)));
        assertEquals(R.drawable.species_page_speaker, icon(calls.getChildAt(0).findViewById(R.id.icSound)));
        tap(sounds.findViewById(R.id.btnPlayStop));
        assertEquals(R.drawable.play_selected, icon(sounds.findViewById(R.id.btnPlayStop)));

        ListView similar = sounds.findViewById(R.id.list_similar_sounds);
        assertEquals("Golden Reedlark song", text(similar.getChildAt(0), R.id.txtTitle));
        // A similar-species sound is loaded as a new source and starts playing on this page.
        similar.performItemClick(similar.getChildAt(0), 0, 0);
        assertEquals(before + 2, played);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01 ", text(sounds, R.id.txtCurrent));
    }

    @Test
    public void similarSpeciesOpensThatSpecies() throws Exception {
        open(1);
        // The similar-species list uses the same list_iconview id as the browse list.
        ListView list = page(R.id.txtMenuSimilar).findViewById(R.id.list_iconview);
        assertEquals("Golden Reedlark", text(list.getChildAt(0), R.id.title));
        list.performItemClick(list.getChildAt(0), 0, 0);
        show(starts(species, SpeciesActivity.class));
        assertEquals("Golden Reedlark", title());
        // A species opened from another species shows "Back" on its close button.
        assertEquals("Back", text(species.getWindow().getDecorView(), R.id.close_button));
        assertEquals("Calamalauda aurea", text(current(), R.id.latin_name));
    }

    @Test
    public void identifyPageFullScreenAndItsParts() throws Exception {
        open(1);
        View identify = page(R.id.txtMenuIdentify);
        assertEquals("Length Range: 17-19 cm (6.5-7.5 in)", text(identify, R.id.txtLenghtRange));
        showsImage(identify.findViewById(R.id.bodyIllustration));
        tap(identify.findViewById(R.id.linear));
        FullScreenIdentity full = starts(species, FullScreenIdentity.class);
        assertEquals("Wingspan: 28-33 cm (11-13 in)", text(full.getWindow().getDecorView(), R.id.txtWingspan));
        showsImage(full.findViewById(R.id.flightI));

        tap(full.findViewById(R.id.bodyIllustration));
        Activity part = starts(full, FullScreenIdentity_Body.class);
        assertEquals("Lenght Range: 6.5-7.5 in", text(part.getWindow().getDecorView(), R.id.txtLenghtRange));
        tap(full.findViewById(R.id.headIllustration));
        part = starts(full, FullScreenIdentity_Head.class);
        assertEquals("Eye: Dark brown", text(part.getWindow().getDecorView(), R.id.txtEyeColor));
        tap(full.findViewById(R.id.flightI));
        part = starts(full, FullScreenIdentity_Flight.class);
        assertEquals("Wingspan: 27-33 cm (11-13 in)", text(part.getWindow().getDecorView(), R.id.txtWingspan));
        showsImage(part.findViewById(R.id.flightI));
        tap(full.findViewById(R.id.linear));
        assertTrue(full.isFinishing());
    }

    @Test
    public void speciesLinksOpenTheirSectionInTheListOfAll() throws Exception {
        // A link with only the object id opens the species on its General page.
        show(Robolectric.buildActivity(SpeciesActivity.class, BrowseJobsTest.link("http://species.example/obj/1102/")).setup().get());
        assertEquals("Calamalauda fusca", text(current(), R.id.latin_name)); // the overview: General
        show(Robolectric.buildActivity(SpeciesActivity.class, BrowseJobsTest.link("http://species.example/obj/1201/identification/")).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Ember Finch", title());
        // The identification path opens page 6 of the pager.
        assertEquals(6, pager().getCurrentItem());
        assertTrue(species.getAction().toString().endsWith(" Ember Finch http://species.example/obj/1201/overview/"));
        // After a link, next follows the full species list in name order, so Ember Finch is
        // followed by Golden Reedlark.
        tap(species.findViewById(R.id.nextButton)); // the list of all, in name order
        assertEquals("Golden Reedlark", title());
    }
}
