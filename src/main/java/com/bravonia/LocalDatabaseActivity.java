/*
 * Shows the app's OBB storage directories in a list and moves or deletes the OBB file among them
 * when the list adapter asks. onCreate injects dependencies, registers on the event bus, builds
 * the side drawer and binds views, then asks for write access to external storage. The list is
 * built only once that access is held, either right away or after the permission result arrives. A
 * move unmounts the file first and copies it on a worker thread. It then reruns the injected
 * loader and reports back to the adapter on the UI thread.
 */
package com.bravonia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.pro.R;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

/**
 * Acts as the IMoveObbListener for its own LocalObbDirectoryAdapter, passing itself in when the
 * list is bound.
 */
public class LocalDatabaseActivity extends AbstractActivity implements IMoveObbListener {

    /**
     * Replaced on each BindList call; the new adapter holds this activity as its move listener.
     */
    private LocalObbDirectoryAdapter _localDatabaseAdapter;
    private LayoutInflater _layoutInflater;
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private static final int REQUEST_SDCARD_PERMISSION = 202;
    @BindView(R.id.txtMoveDirections) TextView txtMoveDirections;
    @BindView(R.id.lstLocalDatabases) ListView lstLocalDatabases;
    @BindView(R.id.btn_more_localdatabaseinfo) Button btn_more_localdatabaseinfo;
    /**
     * Left drawer toggled by the hamburger button; built in onCreate before the views are bound.
     */
    SimpleSideDrawer mSlidingMenu;
    /**
     * Both injected fields are filled by the main component's inject call in onCreate and are null
     * before that line runs.
     */
    @Inject
    IAppPreferencesService _syvedorPrefs;
    @Inject
    IObbLoader _obbLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_database);
        ((Globals) getApplication()).get_mainComponent().inject(this);
        // Paired with the unregister call in onDestroy.
        OttoBus.register(this);
        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        SlidingDrawerBuilder.Item selectedMenuItem = SlidingDrawerBuilder.Item.ABOUT;
        new SlidingDrawerBuilder(this, mSlidingMenu, _syvedorPrefs)
                .setSelectedItem(selectedMenuItem).build();

        ButterKnife.bind(this);

        // Called last because init reads lstLocalDatabases, which ButterKnife sets only in the
        // bind call above.
        requestPermissions();
    }

    /**
     * Runs only once write permission is held. Fetches the storage service into G.StorageManager
     * if that is still null, then fills the list.
     */
    private void init() {
        if (G.StorageManager == null) {
            G.StorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        }
        _layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BindList();
    }

    /**
     * Builds a new adapter each time, so every call resets each row's moving flag to false.
     */
    private void BindList() {
        ArrayList<File> localDatabases = searchForObbDirectories();
        _localDatabaseAdapter = new LocalObbDirectoryAdapter(localDatabases, _layoutInflater, this);
        lstLocalDatabases.setAdapter(_localDatabaseAdapter);
    }

    /**
     * Collects each non-null directory from getObbDirs, creating any that don't exist yet; the
     * result of mkdirs isn't checked. Null entries, which getObbDirs returns for storage volumes
     * that aren't available, are skipped.
     */
    private ArrayList<File> searchForObbDirectories() {
        ArrayList<File> obbDirs = new ArrayList<>();
        File[] dirs = getObbDirs();
        for(File file : dirs) {
            if(file == null) {
                continue;
            }
            if(!file.exists()) {
                file.mkdirs();
            }
            obbDirs.add(file);
        }
        return obbDirs;
    }

    /**
     * Builds a LocalDatabase for each .obb file in those directories, with its CRC32 as uppercase
     * hex (a checksum of 255 becomes "FF") and whether the storage service reports it mounted. The
     * last argument is always false. It reads G.StorageManager, so it relies on init having set
     * that.
     */
    private ArrayList<LocalDatabase> searchForDatabase() {
        ArrayList<LocalDatabase> hashed = new ArrayList<>();
        File[] dirs = getObbDirs();
        for(File location : dirs) {
            if(location == null) {
                continue;
            }
            for (File file : location.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".obb");
                }
            })) {
                hashed.add(new LocalDatabase(file, Long.toHexString(ObbLoader.crc32(file)).toUpperCase(), G.StorageManager.isObbMounted(file.getAbsolutePath()), false));
            }
        }
        return hashed;
    }

    /**
     * With permission already granted, init runs at once; otherwise the system dialog is shown and
     * init waits for onRequestPermissionsResult.
     */
    private void requestPermissions(){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SDCARD_PERMISSION);
        } else {
            init();
        }

    }

    @OnClick(R.id.ham_button)
    public void hamburger_onClick(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @OnClick(R.id.btn_more_localdatabaseinfo)
    public void btn_more_localdatabaseinfo_OnClick(View v){
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://help.bravonia.example/hc/en-us/articles/installing-the-database")));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SDCARD_PERMISSION: {
                // An empty grantResults array, which the system passes when the request is
                // interrupted, counts as a denial and closes the activity, since the list can't be
                // built without storage access.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    finish();
                }
                return;
            }

        }
    }

    @Override
    public void moveObb(File fromFile, File toFile, IFileMovedCompleteHandler fileMovedCompleteHandler) {
        try {
            _syvedorPrefs.setObbLocation(null);
            StorageManager storageManager =
                    (StorageManager) getSystemService(
                            Context.STORAGE_SERVICE);

            // The file is moved only in the UNMOUNTED or ERROR_NOT_MOUNTED callback. Other states do
            // nothing and show no message. force=true unmounts even while the file is in use.
            storageManager.unmountObb(fromFile.toString(),
                    true, new OnObbStateChangeListener() {

                        public void onObbStateChange(String path, int state) {
                            super.onObbStateChange(path, state);
                            switch (state) {
                                case OnObbStateChangeListener.ERROR_NOT_MOUNTED:
                                case OnObbStateChangeListener.UNMOUNTED:
                                    // Move the file off the UI thread once it is unmounted
                                    try {
                                        // File work runs on a new thread, and UI updates go back
                                        // through runOnUiThread because Snackbar and the adapter's
                                        // views belong to the main thread.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                try {
                                                    // An existing target is removed first because
                                                    // FileUtils.moveFile fails when the destination
                                                    // already exists.
                                                    if (toFile.exists()) {
                                                        FileUtils.forceDelete(toFile);
                                                    }
                                                    FileUtils.moveFile(fromFile, toFile);
                                                    // Leaves an empty file with the old name at the
                                                    // source. The directory adapter counts a zero-length
                                                    // .obb as no OBB, so the source row reads as empty
                                                    // afterwards.
                                                    fromFile.createNewFile();
                                                    // Reruns the injected loader only after the file is
                                                    // at its new path.
                                                    _obbLoader.run();
                                                    // With a null handler the move still happens, but no
                                                    // success message appears.
                                                    if (fileMovedCompleteHandler != null) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                fileMovedCompleteHandler.FileMoved();
                                                                Snackbar.make(findViewById(android.R.id.content),
                                                                        "Database move completed successfully", Snackbar.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }

                                                } catch (Exception ex) {
                                                    Crashlytics.logException(ex);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Snackbar.make(findViewById(android.R.id.content),
                                                                    "There was an error moving your database file", Snackbar.LENGTH_LONG).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        // Catches only failures in creating or starting the
                                        // thread; errors during the move itself are caught inside
                                        // run.
                                        Crashlytics.logException(e);
                                        Snackbar.make(findViewById(android.R.id.content),
                                                "There was an error moving your database file", Snackbar.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                        }
                    });
            Log.d("Activity unmount", "Activity unmount");
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Snackbar.make(findViewById(android.R.id.content),
                    "There was an error moving your database file", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void deleteObb(File obbFile, IFileMovedCompleteHandler fileDeletedCompleteHandler){
        try{
            if(obbFile.exists()) {
                FileUtils.forceDelete(obbFile);
            }
            fileDeletedCompleteHandler.FileDeleted();
        } catch(Exception e){
            Crashlytics.logException(e);
            Snackbar.make(findViewById(android.R.id.content),
                    "There was an error deleting your database file", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before the superclass teardown, matching the register in
        // onCreate.
        OttoBus.unregister(this);
        super.onDestroy();
    }
}
