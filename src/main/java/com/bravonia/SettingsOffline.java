/*
 * Lists each app-specific external storage directory as a row and lets the user download a large
 * OBB data file into it through Android's DownloadManager, stop a running download, or delete the
 * downloaded data. On create it asks for write-storage permission and builds the side drawer. When
 * signed in, it fetches the OBB URL from the cloud REST service and then the file's size with an
 * HTTP HEAD request. Row buttons stay disabled until obbUrl is set. initStorageLocations rebuilds
 * every row from a DownloadManager query and runs again after each state change. Background
 * threads poll progress or file growth and post UI work through the shared Handler.
 */
package com.bravonia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.storage.OnObbStateChangeListener;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.navdrawer.SimpleSideDrawer;
import com.squareup.otto.Subscribe;
import com.bravonia.events.DownloadComplete;
import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.GoogleLoginActivity;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudObb;
import com.bravonia.storage.cloud.CloudRestService;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class SettingsOffline extends AbstractActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final static int REQUEST_SDCARD_PERMISSION = 202;
    /**
     * Ids of downloads the user stopped. Because it is static, it outlives this activity instance,
     * including the restart in startDownload. createRow shows a "stopping" row for any id here
     * that DownloadManager still lists. Ids are added here and not removed.
     */
    private static final List<Long> stoppedDownloads = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted by the
     * polling, watcher and network threads run where views may be touched.
     */
    private final Handler _handler = new Handler();
    @Inject
    public CloudRestService _service;
    SimpleSideDrawer mSlidingMenu;
    /**
     * Stays null until webObbDataLoaded sets it. While null, createRow disables every download
     * button and buildObbPath returns "unknown", which matches no file.
     */
    private String obbUrl = null;
    /**
     * Size in bytes taken from the HEAD response's Content-Length. prepareDownload compares it
     * with the free space of a folder.
     */
    private long obbSize = 0;
    private ProgressDialog _progressDialog;
    /**
     * The one progress poller. startWatchingDownload interrupts the previous thread before
     * replacing it, and onDestroy interrupts the current one.
     */
    private Thread _watchingThread;
    @Inject
    IAppPreferencesService appPreferencesService;
    private DownloadManager downloadManager;

    @BindView(R.id.locationsContainer)
    LinearLayout locationsContainer;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.button_faq)
    TextView button_faq;

    @BindView(R.id.button_sign_in)
    TextView buttonSignIn;

    @BindView(R.id.text_timeremaining)
    TextView text_timeRemaining;

    @BindView(R.id.text_downloadprogress)
    TextView text_downloadProgress;

    @BindView(R.id.determinateBar)
    ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind has to come after setContentView so the bound views exist. Injection
        // has to come before appPreferencesService and _service are used below.
        setContentView(R.layout.activity_settings_db_download);
        ButterKnife.bind(this);
        ((Globals) getApplication()).get_mainComponent().inject(this);

        // Fetched before any initStorageLocations call, because that method queries it straight
        // away.
        downloadManager = (DownloadManager ) getSystemService(Context.DOWNLOAD_SERVICE);

        // Without the permission, rows are built only once onRequestPermissionsResult reports a
        // grant. A denial closes the screen.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_SDCARD_PERMISSION);
        } else {
            initStorageLocations();
        }

        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        new SlidingDrawerBuilder(this, mSlidingMenu, appPreferencesService)
                .setSelectedItem(SlidingDrawerBuilder.Item.DB_DOWNLOAD)
                .build();

        // The signed-in path loads the OBB URL, and its success rebuilds the rows. The other path
        // rebuilds them at once with buttons disabled. initStorageLocations clears the container
        // first, so a second call replaces the rows rather than adding to them.
        if (appPreferencesService.isDriveSignedIn()) {
            enableSyncItems();
        } else {
            disableSyncItems();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting the poller makes it return at its next check, or throw out of its sleep
        // into its silent outer catch.
        OttoBus.unregister(this);
        if (_watchingThread != null) {
            _watchingThread.interrupt();
        }
        super.onDestroy();
    }

    @Subscribe
    public void InfoMessageEvent(final InfoMessage infoMessage) {
        Log.v("AbstractActivity", "info message event: " + infoMessage.getMessage());
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), infoMessage.getMessage(), Snackbar.LENGTH_LONG);

        if (infoMessage.getAction() != null) {
            snackbar.setAction(infoMessage.getButtonText(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A PendingIntent that has since been cancelled is ignored, so the click
                        // does nothing.
                        infoMessage.getAction().send();
                    } catch (PendingIntent.CanceledException ex) {
                    }
                }
            });

            if (infoMessage.isLongRunning()) {
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            } else {
                snackbar.setDuration(Snackbar.LENGTH_LONG);
            }
        }
        snackbar.show();
    }

    @Subscribe
    public void onDownloadComplete(DownloadComplete event) {
        initStorageLocations();
        text_timeRemaining.setText("Download complete");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initStorageLocations();
    }

    /**
     * Rebuilds the rows in three steps. It snapshots pending, running and paused DownloadManager
     * entries that have a local file. It deletes temp .obb files in each directory that no such
     * entry owns. It then adds one row per non-null directory. The index counts only non-null
     * entries, but the total is the full array length. For example, dirs of [internal, null, sd]
     * give rows 1 and 2 with total 3.
     */
    private void initStorageLocations()
    {
        // Entries can be null when a storage volume is unavailable. The loop below skips those.
        File[] dirs = getExternalFilesDirs(null);

        locationsContainer.removeAllViews();

        DownloadManager.Query query = new DownloadManager.Query();
        // The status constants are bit flags, so OR-ing them matches entries in any of the three
        // states.
        query.setFilterByStatus(
                DownloadManager.STATUS_PENDING
                        | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_PAUSED
        );

        Cursor c = downloadManager.query(query);

        List<ActiveDownload> activeDownloads = new ArrayList<>();

        while(c.moveToNext()) {
            ActiveDownload activeDownload = new ActiveDownload();

            String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            // Entries without a local URI are skipped, because rows and leftover files are matched
            // to downloads only by path.
            if (localUri != null) {
                activeDownload.fileName = Uri.parse(localUri).getPath();
                activeDownload.id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                activeDownload.status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));;
                activeDownload.totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                activeDownload.bytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                activeDownloads.add(activeDownload);
            }
        }

        int i = 1;
        for(File folder: dirs) {
            if (folder != null) {
                // remove leftover temp obb files that no running download belongs to
                for (final File file : folder.listFiles(new FilenameFilter() {
                    public boolean accept(final File dir, final String name) {
                        return name.endsWith(".obb")
                                && name.contains("temp_");
                    }
                })) {
                    // A temp file counts as owned only if its full path string equals an active
                    // entry's fileName.
                    ActiveDownload activeDownload = inDownloads(activeDownloads, file.toString());

                    if (activeDownload == null)
                        file.delete();
                }
                // Rows are created after the cleanup, so folderContainsObb no longer sees the
                // leftovers that were just deleted.
                createRow(folder, activeDownloads, i, dirs.length);
                i++;
            }
        }

        c.close();

        // These defaults hold until a watcher started inside createRow posts its first update.
        progressBar.setProgress(0);
        text_timeRemaining.setText("Download not started");
    }

    /**
     * Polls one download by id every two seconds and shows its percent and estimated time left.
     * The loop ends when the thread is interrupted or when the id is gone from DownloadManager.
     */
    private void startWatchingDownload(final ActiveDownload activeDownload) {
        if (_watchingThread != null) {
            _watchingThread.interrupt();
        }

        _watchingThread = new Thread() {
            @Override
            public void run() {
                try
                {
                    // Collects the byte deltas between polls. getAverage of the last samples feeds
                    // the time estimate.
                    final Rolling rollingAverage = new Rolling(10);
                    Long lastBytes = 0L;

                    while(true) {
                        if (Thread.currentThread().isInterrupted())
                            return;

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(activeDownload.id);

                        Cursor c = downloadManager.query(query);

                        if (c.moveToNext()) {
                            final Long totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            final Long bytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            final int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                            // The first sample is skipped because lastBytes starts at 0. Otherwise
                            // all bytes downloaded before watching began would count as one
                            // interval.
                            if (lastBytes > 0) {
                                rollingAverage.add(bytes - lastBytes);
                            }

                            lastBytes = bytes;

                            // Computed in double so the division isn't truncated to 0. For
                            // example, 50,000,000 of 200,000,000 bytes gives 25.
                            final int progress = (int)((bytes / (double) totalBytes) * 100);

                            // Views may only be changed on the main thread, so the values captured
                            // as finals are handed to the Handler.
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        text_downloadProgress.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(progress);

                                        Long ra = rollingAverage.getAverage();

                                        text_downloadProgress.setText(String.format("%s%%", progress));

                                        if (status == DownloadManager.STATUS_RUNNING) {
                                            if (ra > 0 && !totalBytes.equals(bytes)) {
                                                // Samples are taken two seconds apart, so the
                                                // average divided by 2 is bytes per second. For
                                                // example, an average of 4,000,000 gives 2,000,000
                                                // B/s. With 300,000,000 bytes left that is 150 s,
                                                // which is over 120, so it shows "2 minutes
                                                // remaining".
                                                long seconds = (totalBytes - bytes) / (rollingAverage.getAverage() / 2);

                                                if (seconds > 120) {
                                                    text_timeRemaining.setText((seconds / 60) + " minutes remaining");
                                                } else {
                                                    text_timeRemaining.setText(seconds + " seconds remaining");
                                                }
                                            } else if (bytes == 0) {
                                                text_timeRemaining.setText("Download starting");
                                            } else if (totalBytes.equals(bytes)) {
                                                text_timeRemaining.setText("Download complete");
                                            } else {
                                                text_timeRemaining.setText("Calculating time to completion");
                                            }
                                        }

                                        // RUNNING has no case here, so the estimate above
                                        // survives. The other statuses overwrite whatever text is
                                        // shown.
                                        switch (status) {
                                            case DownloadManager.STATUS_FAILED:
                                                text_timeRemaining.setText("Download failed");
                                                break;
                                            case DownloadManager.STATUS_PAUSED:
                                                text_timeRemaining.setText("Download paused");
                                                break;
                                            case DownloadManager.STATUS_SUCCESSFUL:
                                                text_timeRemaining.setText("Download complete");
                                                break;
                                            case DownloadManager.STATUS_PENDING:
                                                text_timeRemaining.setText("Download pending");
                                                break;
                                        }

                                    } catch (Exception ex) {
                                        // A failed UI update is only printed, and the poller keeps
                                        // going.
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // download deleted from download manager
                            c.close();
                            // The entry was removed, for example by the stop button, so the poller
                            // ends. The row is refreshed by whichever path removed the entry.
                            Thread.currentThread().interrupt();
                            return;
                        }

                        c.close();
                        // An interrupt during this sleep throws InterruptedException into the
                        // silent outer catch, which ends the thread.
                        Thread.sleep(2000);
                    }
                }
                catch(Exception ex)
                {

                }
            }
        };

        _watchingThread.start();
    }

    /**
     * Builds one storage row with a title and a free-space line, then picks the button state in
     * this order. The button is disabled when no URL is known. It shows a disabled "stopping"
     * label when the matching download id is in stoppedDownloads. It offers "stop" while a
     * matching download is active. If an .obb is present, it offers "delete" when the temp file's
     * size is stable and shows "stopping" while it still grows. Otherwise it offers "download".
     */
    private void createRow(final File folder, final List<ActiveDownload> activeDownloads, int idx, int total) {
        View v = LayoutInflater.from(this).inflate(R.layout.row_storage_location, this.locationsContainer, false);

        TextView text_title = (TextView) v.findViewById(R.id.title);
        TextView text_subtitle = (TextView) v.findViewById(R.id.subtitle);
        final Button button = (Button) v.findViewById(R.id.download);
        String folderPath = folder.getAbsolutePath();
        String[] folderParts = folderPath.split("/");
        String mountPoint = null;

        if (folderParts.length > 3) {
            if (folderPath.startsWith("/")) {
                folderPath = folderPath.substring(1);
            }

            folderParts = folderPath.split("/");
            mountPoint = "/" + folderParts[0] + "/" + folderParts[1] + "/";
        }

        // isExternalStorageRemovable(File) exists only from API 21, so older devices get plain
        // numbered labels.
        if (Build.VERSION.SDK_INT < 21) {
            text_title.setText("Storage " + idx);
        } else {
            // With at most two directories the labels carry no number. With three, for example,
            // they read "Internal Storage 1", "SD Card 2" and so on, using the non-null index.
            if (total <= 2) {
                if (Environment.isExternalStorageRemovable(folder)) {
                    text_title.setText("SD Card");
                } else {
                    text_title.setText("Internal Storage");
                }
            } else {
                if (Environment.isExternalStorageRemovable(folder)) {
                    text_title.setText("SD Card " + idx);
                } else {
                    text_title.setText("Internal Storage " + idx);
                }
            }
        }

        // StatFs below reads this path, so the directory is created first if it is missing.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Free space is available blocks times block size. For example, 1,000,000 blocks of 4096
        // bytes is 4,096,000,000 bytes.
        StatFs stats = new StatFs(folder.getAbsolutePath());
        long bytesPerBlock = stats.getBlockSize();
        long freeBlocks = stats.getAvailableBlocks();
        long totalBlocks = stats.getBlockCount();
        String sizeFreeStr = android.text.format.Formatter.formatFileSize(this, freeBlocks * bytesPerBlock);
        String sizeTotalStr = android.text.format.Formatter.formatFileSize(this, totalBlocks * bytesPerBlock);
        text_subtitle.setText( sizeFreeStr + " of " + sizeTotalStr + " free");

        locationsContainer.addView(v);

        if (obbUrl == null) {
            button.setEnabled(false);

        } else {
            // A download belongs to this row only if its local path equals this folder's expected
            // temp file path.
            final ActiveDownload activeDownload = inDownloads(activeDownloads, buildObbPath(folder));

            if (activeDownload != null) {
                // DownloadManager can still list a removed id for a short time. The row stays
                // disabled, and the title click shows the snapshot byte counts.
                if (stoppedDownloads.contains(activeDownload.id)) {
                    button.setText(Html.fromHtml("<font color=\"#FF0000\">stopping<br>download...</font>"));
                    button.setEnabled(false);

                    text_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(SettingsOffline.this, "task is still in Download manager, but syveDor marked it as stopping...\ntotal bytes: " + activeDownload.totalBytes + ", bytes: " + activeDownload.bytes, Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    // Only one watcher runs at a time, so with several active rows the one built
                    // last is watched.
                    startWatchingDownload(activeDownload);

                    button.setText(Html.fromHtml("<font color=\"#FF0000\">stop<br>download</font>"));
                    button.setText(Html.fromHtml("<font color=\"#FF0000\">stop<br>download</font>"));
                    getContentResolver();

                    // Stops the download. It reads the entry's local file, removes the entry from
                    // DownloadManager, deletes the partial file, records the id as stopped, and
                    // rebuilds the rows.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(activeDownload.id);
                            Cursor cursor = downloadManager.query(query);

                            File tempFile = null;

                            if(cursor.moveToNext()) {
                                String fileName = null;
                                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                                if (localUri != null) {
                                    fileName = new File(Uri.parse(localUri).getPath()).getAbsolutePath();
                                }

                                tempFile = new File(fileName);
                            }
                            cursor.close();

                            downloadManager.remove(activeDownload.id);

                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }

                            // Recorded so that a rebuild shows "stopping" while DownloadManager
                            // still reports the removed id.
                            stoppedDownloads.add(activeDownload.id);

                            initStorageLocations();

                            button.setEnabled(false);
                            button.setText(Html.fromHtml("<font color=\"#FF0000\">stopping<br>download...</font>"));
                        }
                    });

                    text_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(SettingsOffline.this, "task is in Download manager \ntotal bytes: " + activeDownload.totalBytes + ", bytes: " + activeDownload.bytes, Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else if (folderContainsObb(folder)) {
                // folderContainsObb matches any .obb in the folder, but the lock check looks only
                // at this row's temp path. The display path drops the "temp_" prefix.
                final File tempFile = new File(buildObbPath(folder));
                final File finalFile = new File(tempFile.getAbsolutePath().replace("temp_", ""));

                // When the temp file exists, this call blocks the UI thread for about 200 ms while
                // it compares sizes.
                if (isFileUnlocked(tempFile)) {
                    // delete

                    button.setText("delete\ndata");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check is repeated at click time because the file may have gone
                            // since the row was built.
                            if (folderContainsObb(folder)) {
                                promptConfirmDelete(folder);
                            }
                        }
                    });

                    text_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(SettingsOffline.this, finalFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // A growing file means something is still writing it, so the row waits in a
                    // disabled state until the watcher thread rebuilds it.
                    button.setText(Html.fromHtml("<font color=\"#FF0000\">stopping<br>download...</font>"));
                    button.setEnabled(false);

                    text_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(SettingsOffline.this, "obb file exists but is locked", Toast.LENGTH_LONG).show();
                        }
                    });

                    startStoppingDownloadWatcherThread(folder);
                }
            } else {
                button.setText(Html.fromHtml("DOWNLOAD<br>HERE"));

                text_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(SettingsOffline.this, "obb does not exist, no DownloadManager task exists", Toast.LENGTH_LONG).show();
                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prepareDownload(folder);
                    }
                });
            }

        }
    }

    /**
     * Refuses to start when the folder's free space, worked out as in createRow, is below obbSize.
     * For example, 400 MB free against a 500 MB file shows the error. Otherwise it asks for
     * confirmation with a WiFi-only checkbox that is ticked by default.
     */
    public void prepareDownload(final File folder) {
        StatFs stats = new StatFs(folder.getAbsolutePath());
        long bytesPerBlock = stats.getBlockSize();
        long freeBlocks = stats.getAvailableBlocks();

        if ((freeBlocks * bytesPerBlock) < this.obbSize) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("There is not enough free space to download the syveDor database here")
                    .setPositiveButton("Close", null)
                    .show();
            return;
        }

        final CheckBox cb = new CheckBox(this);
        cb.setText("Download only on WiFi");
        cb.setChecked(true);

        FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 20 dp to pixels. At density 2.0 this is 40 px.
        lP.leftMargin = (int)(20 * getResources().getDisplayMetrics().density);
        lP.topMargin = (int)(20 * getResources().getDisplayMetrics().density);

        FrameLayout frm = new FrameLayout(this);
        frm.addView(cb, lP);

        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("syveDor will now start downloading the complete bird database for offline access")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checkbox is read when Download is pressed, so the user's last choice
                        // is used.
                        startDownload(folder, cb.isChecked());
                    }
                })
                .setNegativeButton("Cancel", null)
                .setView(frm)
                .show();
    }

    /**
     * Runs off the UI thread and loops until the temp file's size stays the same or the activity
     * is destroyed. Each pass takes about 300 ms: 200 ms inside isFileUnlocked plus the 100 ms
     * sleep. It then waits one more second and rebuilds the rows on the main thread.
     */
    private void startStoppingDownloadWatcherThread(final File folder) {
        final File obbFile = new File(buildObbPath(folder));
        new Thread() {
            @Override
            public void run() {
                while (!isFileUnlocked(obbFile) && !isDestroyed()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) { }
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initStorageLocations();
                    }
                });
            }
        }.start();
    }

    /**
     * Treats a missing file as unlocked. Otherwise it reports locked only if the length changed
     * across a 200 ms sleep, which blocks the calling thread. An interrupt or any other exception
     * is printed and the file is reported unlocked.
     */
    public static boolean isFileUnlocked(File file) {
        if (!file.exists()) {
            return true;
        }

        try {
            //Check if length of file changes over 200 ms
            long l1 = new File(file.getAbsolutePath()).length();
            Thread.sleep(200);
            long l2 = new File(file.getAbsolutePath()).length();
            if (l1 != l2) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * On confirm it deletes the .db files first, then this folder's .obb files, then rebuilds the
     * rows to show the new state.
     */
    private void promptConfirmDelete(final File folder) {
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage("Are you sure you want to delete the syveDor data?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDbs();
                        deleteObbs(folder);
                        initStorageLocations();
                    }
                })
                .show();
    }

    /**
     * Deletes only top-level files in the internal files directory whose path ends in ".db".
     * Subdirectories are not searched.
     */
    private void deleteDbs() {
        String path = getFilesDir().getAbsolutePath();

        File f = new File(path);
        File file[] = f.listFiles();

        for (File aFile : file) {
            if (aFile.toString().endsWith(".db")) {
                aFile.delete();
            }
        }

        Log.d("deleteDbs", G.LOCAL_DIR);
    }

    /**
     * Returns true as soon as any direct child's path ends in ".obb", temp files included. A
     * missing path or one that is not a directory returns false.
     */
    boolean folderContainsObb(final File folder) {
        if ((folder != null && !folder.exists()) || !folder.isDirectory()) {
            return false;
        }

        File[] files = folder.listFiles();

        for (File file : files) {
            if (!file.getAbsolutePath().endsWith(".obb")) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * For each .obb directly in the folder: when G.StorageManager is set and reports the file
     * mounted, it unmounts with force set to true and deletes the file in the callback. Otherwise,
     * or if these calls throw, it deletes the file at once.
     */
    void deleteObbs(final File folder) {
        if (!folder.exists() || !folder.isDirectory()) {
           return;
        }

        File[] files = folder.listFiles();
        for (final File file : files) {
            if (!file.getAbsolutePath().endsWith(".obb")) {
                continue;
            }

            if (G.StorageManager != null) {
                try {
                    if (G.StorageManager.isObbMounted(file.getAbsolutePath())) {
                        final Context c = this;

                        // a mounted obb can only be deleted once it has been unmounted
                        boolean result = G.StorageManager.unmountObb(file.getAbsolutePath(), true, new OnObbStateChangeListener() {
                            @Override
                            public void onObbStateChange(String path, int state) {
                                // The file is deleted and the rows rebuilt once the callback
                                // arrives. The reported state is logged but not checked.
                                super.onObbStateChange(path, state);

                                Log.d("unmountChange", "unmountChange " + state);

                                CustomEvent event = new CustomEvent("SettingsOfflineDelete");
                                event.putCustomAttribute("f", file.toString());
                                Answers.getInstance().logCustom(event);

                                file.delete();
                                initStorageLocations();

                                new ObbLoader(c).run();
                            }
                        });

                        Log.d("syvedor", result + "");
                    } else {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Joins the folder with "temp_" and the last path segment of obbUrl. For example, a URL ending
     * in "/data.obb" and the folder "/storage/x/files" give "/storage/x/files/temp_data.obb". A
     * null URL gives "unknown", which matches no path.
     */
    private String buildObbPath(File file) {
        if (obbUrl == null) {
            return "unknown";
        }

        return file.getAbsolutePath() + "/temp_" + obbUrl.substring(obbUrl.lastIndexOf('/') + 1);
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi.isConnected();
    }

    void startDownload(final File folder, boolean onlyWifi)
    {
        // The error dialog appears only when WiFi is required, WiFi is not connected, and the
        // activity is not finishing.
        if (onlyWifi && (!isWifiConnected() && !isFinishing())) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("You are not connected to WiFi. Please try again later")
                    .setPositiveButton("Close", null)
                    .show();

            return;
        }

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(obbUrl));
        // The destination is this folder's temp path, so initStorageLocations and createRow can
        // later find the entry by exact path match.
        request.setDestinationUri(Uri.parse("file://" + buildObbPath(folder)));
        request.setTitle("Downloading syveDor data");
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (onlyWifi) {
            // With this restriction DownloadManager itself holds the transfer until WiFi is
            // available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }

        // A SecurityException leads to one retry after loosening the folder's permissions. A
        // second failure is reported to Crashlytics and shown to the user.
        try {
            this.downloadManager.enqueue(request);
        } catch (SecurityException ex) {
            ex.printStackTrace();
            setFullPermissions(folder);

            try {
                this.downloadManager.enqueue(request);
            } catch (SecurityException ex2) {
                ex2.printStackTrace();
                Crashlytics.logException(ex2);

                new AlertDialog.Builder(this)
                        .setTitle(R.string.message_box_title_error)
                        .setMessage(R.string.ObbDownloadMotoError)
                        .setPositiveButton(R.string.close, null)
                        .show();
                return;
            }
        }

        // After five seconds the dialog closes and this activity starts again and finishes. The
        // new instance runs onCreate again and rebuilds its rows with the new DownloadManager
        // entry.
        final ProgressDialog pd = ProgressDialog.show(this, null, "starting download...");
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    pd.dismiss();
                } catch (Exception ex) {
                }

                startActivity(new Intent(SettingsOffline.this, SettingsOffline.class));
                finish();
            }
        }, 5000);
    }

    /**
     * Makes the file readable and writable by everyone, then runs a recursive chmod 777 on its
     * path through the shell. Exceptions and Errors are only printed.
     */
    public static void setFullPermissions(File file) {
        try {
            file.setWritable(true, false);
            file.setReadable(true, false);

            Runtime.getRuntime().exec("chmod -R 777 " + file.getAbsolutePath());
        } catch (Exception | Error ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SDCARD_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initStorageLocations();
                } else {
                    finish();
                }
                return;
            }
        }
    }

    @OnClick(R.id.button_menu)
    public void toggleLeftDrawer(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @OnClick(R.id.button_faq)
    public void button_faq_click(View v) {
        startActivity(new Intent(SettingsOffline.this, FaqActivity.class));
    }

    /**
     * Only rebuilds the rows. obbUrl is left as it is, so the buttons reflect whatever URL was
     * last loaded.
     */
    private void disableSyncItems() {
        initStorageLocations();
    }

    /**
     * Shows the sign-out label with the account email, then loads the OBB URL, which enables the
     * row buttons when it succeeds.
     */
    private void enableSyncItems() {
        Spanned text = Html.fromHtml(getString(R.string.drive_sign_out) + "<br><small>(" + appPreferencesService.getGoogleEmail() + ")</small>");
        buttonSignIn.setText(text);
        loadWebObbData();
    }

    /**
     * Also called from OkHttp's background thread, hence runOnUiThread. Retry starts
     * loadWebObbData again, and Cancel closes the screen.
     */
    private void webObbLoadFailed() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(SettingsOffline.this)
                            .setTitle("Error")
                            .setMessage("Failed to load the information about the downloadable syveDor database. Try again ?")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    loadWebObbData();
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * Both fields are set before the rebuild so that createRow enables the buttons and builds real
     * temp paths.
     */
    private void webObbDataLoaded(String obbUrl, int size) {
        this.obbSize = size;
        this.obbUrl = obbUrl;
        this.initStorageLocations();
    }

    /**
     * Looks up the app's version code, with 1 as the fallback, and calls the REST service
     * synchronously on a new thread. The result goes back through the Handler. A null body or a
     * null OBB URL counts as failure. Otherwise the size is fetched next. Cancelling the progress
     * dialog closes the activity.
     */
    private void loadWebObbData() {
        int version = 1;
        try {
            version = Globals.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception ex) {

        }

        final ProgressDialog pd = ProgressDialog.show(this, null, "preparing data...");
        pd.setCancelable(true);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // The cloud access token is sent as a Bearer authorization value together with the package
        // name and version.
        final Call<CloudObb> call = _service.getObbUrl("Bearer " + appPreferencesService.getCloudAccessToken(), getPackageName(), version);

        new Thread() {
            @Override
            public void run() {
                try {
                    final CloudObb obb = call.execute().body();

                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();

                            if (obb == null || obb.getObb() == null) {
                                webObbLoadFailed();
                            } else {
                                loadWebObbSize(obb.getObb());
                            }
                        }
                    });
                }
                catch (Exception ex) {
                    ex.printStackTrace();

                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            webObbLoadFailed();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * A HEAD request returns the headers without the body, which is enough to read the size.
     * OkHttp runs the callbacks on its own thread, so success is posted to the Handler.
     */
    private void loadWebObbSize(final String url) {
        Request request = new Request.Builder()
                .url(url)
                .head()
                .build();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .build();

        okhttp3.Call call = httpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException ex) {
                webObbLoadFailed();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // A missing or blank Content-Length is treated as a failed load.
                String contentLengthStr = response.headers().get("Content-Length");
                if (contentLengthStr == null || contentLengthStr.trim().equals("")) {
                    webObbLoadFailed();
                    return;
                }

                try {
                    // Integer.parseInt accepts at most 2,147,483,647. A larger length throws
                    // NumberFormatException and is handled as a failure.
                    final int len = Integer.parseInt(contentLengthStr);

                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            webObbDataLoaded(url, len);
                        }
                    });

                } catch (NumberFormatException ex) {
                    webObbLoadFailed();
                }
            }
        });
    }

    /**
     * Resets the label and clears the Drive sign-in, favorites and notes flags, then rebuilds the
     * rows.
     */
    private void signOut() {
        buttonSignIn.setText(getString(R.string.button_drive_login));
        appPreferencesService.setDriveSignedIn(false);
        appPreferencesService.setDriveFavoritesEnabled(false);
        appPreferencesService.setDriveNotesEnabled(false);
        disableSyncItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the one connect uses. Only a successful result loads the OBB data.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            enableSyncItems();
        }
    }

    private void connect() {
        Intent i = new Intent(this, GoogleLoginActivity.class);
        i.putExtra("extra.sign.in", true);
        startActivityForResult(i, 6);
    }

    @OnClick(R.id.button_sign_in)
    public void startDriveLogin(View v) {

        if (appPreferencesService.isDriveSignedIn()) {
            signOut();
        } else {
            connect();
        }
    }

    /**
     * Linear search for the first snapshot whose fileName equals filePath exactly. Returns null
     * when nothing matches, including for the "unknown" path.
     */
    public ActiveDownload inDownloads(List<ActiveDownload> activeDownloads, String filePath) {
        for(ActiveDownload activeDownload: activeDownloads) {
            if (activeDownload.fileName != null && activeDownload.fileName.equals(filePath)) {
                return activeDownload;
            }
        }

        return null;
    }

    /**
     * Snapshot of one DownloadManager row taken when initStorageLocations ran. The byte counts
     * shown in the row toasts come from this snapshot and are not refreshed.
     */
    class ActiveDownload {
        long id;
        String fileName;
        int status;
        long totalBytes;
        long bytes;
    }
}
