/*
 * Reacts to the system's download-complete broadcast. It looks up the finished download, renames
 * its file to strip "temp_" from the path, saves the new path in the preferences, starts the OBB
 * loader and posts DownloadComplete on the event bus. Any exception along the way is reported to
 * Crashlytics and leads to a DownloadErrorMessage post instead.
 */
package com.bravonia;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.bravonia.events.DownloadComplete;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;

import java.io.File;

import javax.inject.Inject;

/**
 * Receives download complete notice from OS
 */
public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Filled by the injection call at the start of onReceive and null before it.
     */
    @Inject IAppPreferencesService prefService;

    IObbLoader _obbLoader;

	@Override
	public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            return;

        try {
            ((Globals) context.getApplicationContext()).get_mainComponent().inject(this);

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A missing extra defaults to 0. If no download has that id, the cursor is empty and
            // nothing is posted at all.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query command = new DownloadManager.Query();
            command.setFilterById(id);
            Cursor c = manager.query(command);
            try {
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                Crashlytics.log("columnIndex " + columnIndex);

                String tempPathUri = c.getString(columnIndex);

                if (tempPathUri == null) {
                    throw new Exception("tempPathUri is null");
                }

                Crashlytics.log("tempPathUri " + tempPathUri);

                // Rename file to remove the temp_ for obb loader
                Uri fileUri = Uri.parse(tempPathUri);


                String oldPath = new File(fileUri.getPath()).getAbsolutePath();
                // replace removes every "temp_" in the whole path, not only the file-name prefix:
                // "/x/temp_a/temp_b.obb" becomes "/x/a/b.obb".
                String newPath = oldPath.replace("temp_", "");
                new File(oldPath).renameTo(new File(newPath));
                prefService.setObbLocation(newPath);

                // Start OBB Loader
                _obbLoader = new ObbLoader(context);
                _obbLoader.start();
                
                OttoBus.post(new DownloadComplete());
            }
            } finally {
                // The cursor is closed on both the success and the throwing paths, and the
                // exception still reaches the outer catch.
                c.close();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);

            // Posted for every failure inside the try, including the null local URI case thrown
            // above.
            OttoBus.post(new DownloadErrorMessage());
        }
	}
}
