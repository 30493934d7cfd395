/*
 * Covers the offline database. One test downloads the OBB through Settings and SettingsOffline,
 * playing the system DownloadManager's part by copying the file from its URI and broadcasting
 * completion; it then checks ObbLoader finds the file and deletes it through the screen. Another
 * checks that the language, theme and autoplay choices persist into a new Settings. The last
 * lists, moves and deletes a mounted OBB on the local databases screen, with ObbMounts enabled for
 * that test only. It saves and restores G.LOCAL_DIR and G.StorageManager in a finally block,
 * because they are static state other tests also read.
 */
package com.bravonia;

import static com.bravonia.CloudSyncTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The offline database download and the local database screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOfflineTest {
    /**
     * The application is the app's Globals class, which ObbLoader is built with.
     */
    private final Globals app = (Globals) RuntimeEnvironment.getApplication();

    /**
     * Waits until the first location row exists and its button is enabled, then returns it; the
     * same button reads as download or delete depending on whether the OBB is present.
     */
    private static Button rowButton(SettingsOffline screen) throws Exception {
        LinearLayout rows = screen.findViewById(R.id.locationsContainer);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.download).isEnabled());
        return rows.getChildAt(0).findViewById(R.id.download);
    }

    @Test
    public void downloadFromLeftMenuIsFoundByObbLoaderThenDeleted() throws Exception {
        // nanoTime gives each run its own account name.
        String user = "offline" + System.nanoTime();
        CloudSyncTest.googleAccount(user);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = app.getExternalFilesDirs(null)[0];
        // Gives the external files folder 100000 blocks, 50000 of them free and available, for the
        // screen's free-space reading.
        ShadowStatFs.registerStats(folder, 100000, 50000, 50000);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.LeftMenu_DatabaseDownload).performClick();
        SettingsOffline offline = Robolectric.buildActivity(SettingsOffline.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CloudSyncTest.click(offline, R.id.button_sign_in);
        CloudSyncTest.signInThrough(offline);
        assertEquals("Sign out\n(" + user + "@example.com)", ((TextView) offline.findViewById(R.id.button_sign_in)).getText().toString());
        Button download = rowButton(offline);
        assertEquals("DOWNLOAD\nHERE", download.getText().toString());
        assertFalse(new ObbLoader(app).obbFileExists());

        download.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setChecked(false);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // What the system's DownloadManager does: fetch the file, then broadcast the completion.
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // The enqueued download is the first row of an unfiltered query.
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
        File temp = new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        // The file is fetched under a temp_ name in the external files folder.
        assertEquals(new File(folder, "temp_main.147.com.bravonia.lite.obb"), temp);
        // Copies the real content from the download's URI, as the system would.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, temp.toPath());
        }
        // The completion broadcast carries the download id, and the app is expected to rename the
        // temp file to its final OBB name.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        File obb = new File(folder, "main.147.com.bravonia.lite.obb");
        assertTrue(obb.length() > 0);
        assertTrue(new ObbLoader(app).obbFileExists());

        // Removing the download and advancing five seconds leads the screen to start a fresh
        // SettingsOffline, which is rebuilt from that intent.
        dm.remove(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent again = shadowOf(offline).getNextStartedActivity();
        assertEquals(SettingsOffline.class.getName(), again.getComponent().getClassName());
        offline = Robolectric.buildActivity(SettingsOffline.class, again).setup().get();
        Button delete = rowButton(offline);
        // With the OBB present, the row's button now offers deletion, and confirming it removes
        // the file.
        assertEquals("delete\ndata", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(obb.exists());
        assertFalse(new ObbLoader(app).obbFileExists());
    }

    @Test
    public void settingsKeepLanguageThemeAndAutoplayAndOpenOfflineAccess() {
        // Spanish, Night and autoplay are chosen, and back returns RESULT_OK. Night gives browse
        // the background 0xFF121212.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.CheckSpanish).performClick();
        settings.findViewById(R.id.CheckNight).performClick();
        assertEquals(0xFF121212, background(BrowseJobsTest.openBrowse())); // Night on the app's screens
        settings.findViewById(R.id.toggleAutoPlay).performClick();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // A new Settings shows the stored choices through which check images are shown. Switching
        // to Day makes browse's background white again.
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(settings.findViewById(R.id.imgEs).isShown());
        assertFalse(settings.findViewById(R.id.imgEn).isShown());
        assertTrue(settings.findViewById(R.id.imgNight).isShown());
        assertFalse(settings.findViewById(R.id.imgDay).isShown());
        assertTrue(((ToggleButton) settings.findViewById(R.id.toggleAutoPlay)).isChecked());
        settings.findViewById(R.id.row_offline_access).performClick();
        assertEquals(SettingsOffline.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.CheckDay).performClick();
        assertEquals(0xFFFFFFFF, background(BrowseJobsTest.openBrowse()));
    }

    private static int background(Activity screen) {
        // Reads the color of the first view under android.R.id.content; the cast fails if that
        // background is not a plain ColorDrawable.
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    /**
     * The device's OBB mounting, which Robolectric leaves out. As on Android, unmounting answers
     * only for an OBB that is mounted.
     */
    @Implements(StorageManager.class)
    public static class ObbMounts {
        /**
         * Static, so the local databases test clears it at its start.
         */
        static final Set<String> mounted = new HashSet<>();

        @Implementation
        protected boolean mountObb(String path, String key, OnObbStateChangeListener l) {
            // The first mount of a path reports MOUNTED; mounting it again reports
            // ERROR_ALREADY_MOUNTED. Either way the call returns true.
            return report(path, mounted.add(path) ? OnObbStateChangeListener.MOUNTED : OnObbStateChangeListener.ERROR_ALREADY_MOUNTED, l);
        }

        @Implementation
        protected boolean unmountObb(String path, boolean force, OnObbStateChangeListener l) {
            // An unmount of a path that is not mounted returns true without calling the listener.
            return !mounted.remove(path) || report(path, OnObbStateChangeListener.UNMOUNTED, l);
        }

        @Implementation
        protected boolean isObbMounted(String path) {
            return mounted.contains(path);
        }

        @Implementation
        protected String getMountedObbPath(String path) {
            // A mounted OBB's contents appear at its own path plus ".mnt".
            return mounted.contains(path) ? path + ".mnt" : null;
        }

        static boolean report(String path, int state, OnObbStateChangeListener l) {
            // The listener is posted to the main looper, so state changes arrive only when the
            // test idles it.
            new Handler(Looper.getMainLooper()).post(() -> l.onObbStateChange(path, state));
            return true;
        }
    }

    @Test
    @Config(shadows = ObbMounts.class)
    public void localDatabasesFromMoreScreenListMoveAndDeleteTheObb() throws Exception {
        // The statics are saved here and restored in the finally block below.
        String localDir = G.LOCAL_DIR;
        StorageManager storage = G.StorageManager;
        // G.StorageManager is set to null for this test only.
        G.StorageManager = null;
        ObbMounts.mounted.clear();
        // Two external dirs give two OBB dirs: dirs[0] under "internal", dirs[1] under "sdcard".
        ShadowEnvironment.addExternalDir("internal");
        ShadowEnvironment.addExternalDir("sdcard");
        File[] dirs = app.getObbDirs();
        dirs[0].mkdirs();
        File obb = new File(dirs[0], "main.147.com.bravonia.lite.obb");
        // The OBB content is fetched from the ibirdapi base plus "obb/" and the file name.
        try (InputStream in = new URL(app.getString(R.string.ibirdapi) + "obb/" + obb.getName()).openStream()) {
            Files.copy(in, obb.toPath());
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            // An empty LOCAL_DIR makes getLocalDir search again. The mount is only reported after
            // the looper idles, and only then does the local dir become the mount path plus "/".
            G.LOCAL_DIR = "";
            G.getLocalDir();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ObbMounts.mounted.contains(obb.getPath()));
            assertEquals(obb.getPath() + ".mnt/", G.getLocalDir());

            more_screen more = Robolectric.buildActivity(more_screen.class).setup().get();
            CloudSyncTest.click(more, R.id.btnLocalDatabase);
            LocalDatabaseActivity local = Robolectric.buildActivity(LocalDatabaseActivity.class,
                    shadowOf(more).getNextStartedActivity()).setup().get();
            ListView list = local.findViewById(R.id.lstLocalDatabases);
            shadowOf(list).populateItems();
            // Row 0 is the internal OBB dir, which holds the file, so it offers delete.
            assertEquals(dirs[0].getPath(), ((TextView) list.getChildAt(0).findViewById(R.id.txt_location)).getText().toString());
            assertTrue(list.getChildAt(0).findViewById(R.id.btn_deleteobb).isShown());

            // Moving to row 1 targets dirs[1]. Afterwards the old file is empty, the copy has
            // content and is mounted, and the screen shows the success text.
            list.getChildAt(1).findViewById(R.id.btn_moveobbhere).performClick();
            File moved = new File(dirs[1], obb.getName());
            waitFor(() -> CloudSyncTest.shows(local.getWindow().getDecorView(), "Database move completed successfully"));
            assertEquals(0, obb.length());
            assertTrue(moved.length() > 0);
            assertTrue(ObbMounts.mounted.contains(moved.getPath()));

            // The rows are populated again so row 1 reflects the moved file and offers delete.
            shadowOf(list).populateItems();
            list.getChildAt(1).findViewById(R.id.btn_deleteobb).performClick();
            assertFalse(moved.exists());
        } finally {
            // Idling first delivers any posted mount callbacks before the statics are put back.
            shadowOf(Looper.getMainLooper()).idle();
            G.LOCAL_DIR = localDir;
            G.StorageManager = storage;
        }
    }
}
