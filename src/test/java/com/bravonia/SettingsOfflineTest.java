package com.bravonia;

import static com.bravonia.CloudSyncTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** The offline database download and the local database screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOfflineTest {
    private final Globals app = (Globals) RuntimeEnvironment.getApplication();

    private static Button rowButton(SettingsOffline screen) throws Exception {
        LinearLayout rows = screen.findViewById(R.id.locationsContainer);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.download).isEnabled());
        return rows.getChildAt(0).findViewById(R.id.download);
    }

    @Test
    public void downloadFromLeftMenuIsFoundByObbLoaderThenDeleted() throws Exception {
        CloudSyncTest.signIn("offline" + System.nanoTime());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = app.getExternalFilesDirs(null)[0];
        ShadowStatFs.registerStats(folder, 100000, 50000, 50000);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.LeftMenu_DatabaseDownload).performClick();
        SettingsOffline offline = Robolectric.buildActivity(SettingsOffline.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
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
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
        File temp = new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        assertEquals(new File(folder, "temp_main.147.com.bravonia.lite.obb"), temp);
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, temp.toPath());
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        File obb = new File(folder, "main.147.com.bravonia.lite.obb");
        assertTrue(obb.length() > 0);
        assertTrue(new ObbLoader(app).obbFileExists());

        dm.remove(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        offline = Robolectric.buildActivity(SettingsOffline.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        Button delete = rowButton(offline);
        assertEquals("delete\ndata", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(obb.exists());
        assertFalse(new ObbLoader(app).obbFileExists());
    }
}
