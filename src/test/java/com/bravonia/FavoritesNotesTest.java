/*
 * Drives the favorites, favourite lists, notes and photo screens the way a user reaches them, by
 * clicking views and building each started activity from the intent the app produced. Before each
 * test the species content is loaded, so lists and searches have rows. The shared helpers drain
 * the main looper, confirm dialogs and step from a species list into a tab of the species screen,
 * waiting for its pager to be filled. Calling the application's onCreate again rebuilds app state
 * as a restart would, so the checks after it show only what was persisted. Notes and photos are
 * also checked directly in their app-private directories.
 */
package com.bravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.fragments.MyPhotosFragment;
import com.bravonia.fragments.NotesFragment;
import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;
import com.syveDor.SearchAPI.IdIt.IdItObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Favourite lists, notes, my photos and the move of old data, each from the screen where the user meets it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesNotesTest {
    /**
     * The cast requires the runner's application to be the app's Globals; any other class throws
     * ClassCastException.
     */
    private final Globals app = (Globals) RuntimeEnvironment.getApplication();

    @Before
    public void content() {
        // Calling run directly does the load on the test thread, so content is ready before any
        // screen is built.
        new ObbLoader(app).run();
    }

    static void idle() {
        // Runs the tasks that are already due on the main looper, so screen updates posted by
        // clicks are applied before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recently shown dialog and then idles so the
     * confirmed action takes effect. A dialog must already have been shown.
     */
    static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void tap(ListView list, Object item) {
        idle();
        // Rows are compared with equals, so string rows such as list names work. Every matching
        // row is clicked, and if none match nothing is clicked and nothing fails.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).equals(item)) shadowOf(list).performItemClick(i);
        idle();
    }

    /** Taps row {@code row} of the species list on {@code from}, then the species screen's menu entry {@code tab}. */
    static <T extends Fragment> T open(Activity from, int row, int tab, Class<T> type) throws Exception {
        ((ListView) from.findViewById(R.id.list_iconview)).performItemClick(null, row, 0);
        // The row click starts the species screen by intent, and building it from that intent
        // passes along the chosen species.
        SpeciesActivity species = Robolectric.buildActivity(SpeciesActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = species.findViewById(R.id.pager);
        // The pager's adapter is set later from loading work, so this polls up to 1000 times at 20
        // ms, about 20 seconds, sleeping for background threads and idling for their posted
        // results. There is no assert on timeout.
        for (int i = 0; i < 1000 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // tab is the view id of the species screen's menu entry, for example the notes or journal
        // entry.
        species.findViewById(tab).performClick();
        idle();
        // Returns the first attached fragment of the requested class, or fails if the tab showed
        // none.
        for (Fragment f : species.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void addFromBrowseListWithSearchThenRemove() {
        ActivityController<FavoritesActivity> fc = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity fav = fc.get();
        // Starts from an empty list, so the later count of one comes only from this add.
        assertEquals("0 Species in List", text(fav, R.id.txtFavoriteList_Count));
        fav.findViewById(R.id.txtFavoriteList_Add).performClick();
        AddFavoritesActivity add = Robolectric.buildActivity(AddFavoritesActivity.class, shadowOf(fav).getNextStartedActivity()).setup().get();
        EditText search = add.findViewById(R.id.txtsearch);
        search.setText("reedlark");
        idle();
        // "reedlark" matches two species, and after the filter button "cinerea" leaves exactly
        // one.
        assertEquals("Species: 2", text(add, R.id.txtresut));
        add.findViewById(R.id.filter_button).performClick();
        search.setText("cinerea");
        idle();
        assertEquals("Species: 1", text(add, R.id.txtresut));
        shadowOf((ListView) add.findViewById(R.id.list_iconview)).performItemClick(0);
        add.findViewById(R.id.edit_done_button).performClick();
        // Pausing and resuming makes the favourites screen refresh after the add screen has
        // closed, which is when the new count appears.
        fc.pause().resume();
        assertEquals("1 Species in List", text(fav, R.id.txtFavoriteList_Count));
        ListView rows = fav.findViewById(R.id.list_iconview);
        assertEquals("Ashy Emberfinch", ((IdItObject) rows.getItemAtPosition(0)).getTitle());

        // The first Remove press lets rows be picked, the row click picks one, and the second
        // press asks for confirmation, which yes accepts.
        fav.findViewById(R.id.btnFavoriteList_Remove).performClick();
        idle();
        shadowOf(rows).performItemClick(0);
        fav.findViewById(R.id.btnFavoriteList_Remove).performClick();
        yes();
        assertEquals("0 Species in List", text(fav, R.id.txtFavoriteList_Count));

        // The cloud sync button shows while Drive favourites are not set up, and after signing in
        // and enabling them a resume hides it.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.cloudSyncButton).getVisibility());
        fav.appPreferencesService.setDriveSignedIn(true); // set up from the prompt, then back here
        fav.appPreferencesService.setDriveFavoritesEnabled(true);
        fc.pause().resume();
        assertEquals(View.GONE, fav.findViewById(R.id.cloudSyncButton).getVisibility());
    }

    @Test
    public void listsCreatePickAndDeleteSurviveRestart() {
        Favorites_mList m = Robolectric.buildActivity(Favorites_mList.class).setup().get();
        ListView lists = m.findViewById(R.id.lst_favorites);
        m.findViewById(R.id.btnCreateList).performClick();
        Intent create = shadowOf(m).getNextStartedActivity();
        Favorites_cList c = Robolectric.buildActivity(Favorites_cList.class, create).setup().get();
        ((EditText) c.findViewById(R.id.txtNameList)).setText("Backyard");
        c.findViewById(R.id.btnCreateList).performClick();
        // Robolectric does not pass results between activities, so the create screen's result is
        // handed to the list screen by hand.
        shadowOf(m).receiveResult(create, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // Two lists: the default "My Favorites" plus the new one, which also becomes the checked
        // list.
        assertEquals(2, lists.getCount());
        assertEquals("Backyard", lists.getItemAtPosition(lists.getCheckedItemPosition()));
        // Picking "My Favorites" again makes it the current list, which the restarted favourites
        // screen must show.
        tap(lists, "My Favorites");

        app.onCreate();
        FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals("My Favorites", text(fav, R.id.txtFavoriteList_Name));
        m = Robolectric.buildActivity(Favorites_mList.class).setup().get();
        lists = m.findViewById(R.id.lst_favorites);
        assertEquals(2, lists.getCount());
        // Entering edit mode, tapping "Backyard" and pressing done again asks to delete it, and
        // yes confirms.
        m.findViewById(R.id.edit_done_button).performClick();
        tap(lists, "Backyard");
        m.findViewById(R.id.edit_done_button).performClick();
        yes();
        assertEquals(1, lists.getCount());
        // With the picked list deleted, the checked row falls back to "My Favorites".
        assertEquals("My Favorites", lists.getItemAtPosition(lists.getCheckedItemPosition()));
    }

    @Test
    public void oldFavouritesAndNotesMoveOnce() throws Exception {
        // Legacy entries in the old preferences file: species 1102 marked as a favourite, with a
        // note.
        app.getSharedPreferences(Prefferences.PREF_NAME, 0).edit()
                .putString("bird.favorite.1102", "true").putString("bird.notes.1102", "Seen at dawn").commit();
        FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Opening the favourites screen moves the old entry, so it is counted at once.
        assertEquals("1 Species in List", text(fav, R.id.txtFavoriteList_Count));
        EditText note = open(fav, 0, R.id.txtMenuNotes, NotesFragment.class).getView().findViewById(R.id.textbox);
        // The moved note comes back with a trailing newline.
        assertEquals("Seen at dawn\n", note.getText().toString());
        // Clearing the note and removing the favourite empty both stores before the restart.
        note.setText("");
        fav.findViewById(R.id.btnFavoriteList_Remove).performClick();
        idle();
        shadowOf((ListView) fav.findViewById(R.id.list_iconview)).performItemClick(0);
        fav.findViewById(R.id.btnFavoriteList_Remove).performClick();
        yes();

        // After the restart the old preference values are still present, yet the list stays empty
        // and the note blank, so the move ran only once.
        app.onCreate();
        fav = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals("0 Species in List", text(fav, R.id.txtFavoriteList_Count));
        iconViewActivity list = Robolectric.buildActivity(iconViewActivity.class).setup().get();
        NotesFragment page = open(list, 1, R.id.txtMenuNotes, NotesFragment.class);
        // Row 1 of the browse list is species 1102, which ties this page to the migrated note.
        assertEquals(1102, page.getArguments().getInt("idObject"));
        assertEquals("", ((EditText) page.getView().findViewById(R.id.textbox)).getText().toString());
    }

    @Test
    public void notesSaveInsertShareAndDelete() throws Exception {
        iconViewActivity list = Robolectric.buildActivity(iconViewActivity.class).setup().get();
        NotesFragment page = open(list, 0, R.id.txtMenuNotes, NotesFragment.class);
        Activity species = page.getActivity();
        EditText note = page.getView().findViewById(R.id.textbox);
        // Setting the text saves at once. The file is named from the species id and its name
        // without spaces, with a ".meta" file beside it.
        note.setText("Heard singing\n");
        File stored = new File(app.getDir("syveDor Notes", Context.MODE_PRIVATE), "1202_AshyEmberfinch");
        assertEquals("Heard singing\n", new String(java.nio.file.Files.readAllBytes(stored.toPath())));
        assertTrue(new File(stored.getPath() + ".meta").exists());

        page.getView().findViewById(R.id.btnInsertDate).performClick();
        // (?s) lets . match newlines. The note must keep its text, then gain a date in dd/dd/dddd
        // form, a space, any rest, and a final newline.
        assertTrue(note.getText().toString().matches("(?s)Heard singing\n\\d\\d/\\d\\d/\\d{4} .*\n"));

        // Both permissions and a simulated GPS fix are in place before the location button is
        // pressed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.5);
        here.setLongitude(-70.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        page.getView().findViewById(R.id.btnInsertLoc).performClick();
        // The location text arrives asynchronously, so this polls up to about 20 seconds for
        // "Lon:".
        for (int i = 0; i < 1000 && !note.getText().toString().contains("Lon:"); i++) {
            Thread.sleep(20);
            idle();
        }
        // Longitude comes before latitude, each as given to the simulated fix.
        assertTrue(note.getText().toString().endsWith("Lon: -70.25 Lat: 44.5\n"));

        page.getView().findViewById(R.id.shareFB).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(species).getNextStartedActivity().getComponent().getClassName());
        page.getView().findViewById(R.id.shareTW).performClick();
        // The tweet link carries the URL-encoded intro line with the species name, then the note
        // text.
        assertTrue(shadowOf(species).getNextStartedActivity().getDataString()
                .startsWith("https://twitter.com/intent/tweet?text=This%20is%20my%20note%20about%20Ashy%20Emberfinch%0AHeard%20singing%0A"));
        page.getView().findViewById(R.id.shareEmail).performClick();
        // The started intent wraps the mail intent under EXTRA_INTENT, so subject and body are
        // read from the inner one.
        Intent mail = shadowOf(species).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("This is my note about Ashy Emberfinch", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(note.getText().toString(), mail.getStringExtra(Intent.EXTRA_TEXT));

        page.getView().findViewById(R.id.btnDelete).performClick();
        yes();
        assertEquals("", note.getText().toString());
        // After a confirmed delete the file remains but holds zero bytes.
        assertEquals("", new String(java.nio.file.Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void photoFromCameraIsStoredAndListed() throws Exception {
        iconViewActivity list = Robolectric.buildActivity(iconViewActivity.class).setup().get();
        // Row 3 of the browse list, and the journal tab shows the photos fragment.
        MyPhotosFragment page = open(list, 3, R.id.txtMenuJournal, MyPhotosFragment.class);
        Activity species = page.getActivity();
        File meta = new File(app.getDir("syveDor Photos", Context.MODE_PRIVATE), "photos_json.meta");
        // A meta file with a set date is written first, so the final check can show that adding a
        // photo keeps that date.
        java.nio.file.Files.write(meta.toPath(), "{\"version\":0,\"deleted\":false,\"date\":\"05-01-2026\"}".getBytes());
        page.getView().findViewById(R.id.buttonAddPhotos).performClick();
        Intent camera = shadowOf(species).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small 8 by 6 JPEG is written to the path named in EXTRA_OUTPUT, where a camera app
        // would save its shot.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, since the photo already sits at the output path.
        shadowOf(species).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        ListView photos = page.getView().findViewById(R.id.list_photos);
        assertEquals(1, photos.getCount());
        // The list row is a file name in the photos directory, and that file must be non-empty.
        assertTrue(new File(app.getDir("syveDor Photos", Context.MODE_PRIVATE), (String) photos.getItemAtPosition(0)).length() > 0);
        assertTrue(((ImageView) photos.getChildAt(0)).getDrawable() != null);
        assertTrue(new String(java.nio.file.Files.readAllBytes(meta.toPath())).contains("\"date\":\"05-01-2026\""));
    }
}
