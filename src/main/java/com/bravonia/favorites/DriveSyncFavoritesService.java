/*
 * Wraps a local favorites store and, when the Drive-favorites preference is on, mirrors each list
 * to a Drive folder as two files. One file, named after the list, holds its ids joined by
 * semicolons; a companion "<name>.meta" file holds its FileMetaData as JSON. Reads go only to the
 * local store, while edits write locally and then rewrite both files of the default list. A
 * deletion is recorded by setting the deleted flag in the meta file, and the list file stays.
 * syncRemoteLists runs a background SyncThread that pulls Drive lists whose version is not lower
 * than the local one, then pushes local lists with a higher version, posting progress on the main
 * thread.
 */
package com.bravonia.favorites;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.model.FileMetaData;
import com.bravonia.pro.R;
import com.bravonia.storage.IStorage;
import com.bravonia.storage.driverest.DriveRestStorage;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DriveSyncFavoritesService implements IFavoritesService {
    private final IFavoritesService _localService;
    private final String _driveFavoritesFolder;
    private final IAppPreferencesService _prefService;
    private final IStorage _driveStorage;
    /**
     * The thread last started; a new one is created only when this is null or no longer alive.
     */
    private SyncThread _syncer;

    public DriveSyncFavoritesService(IFavoritesService localService, IAppPreferencesService prefService, String driveFavoritesFolder) {
        _localService = localService;
        _prefService = prefService;
        _driveFavoritesFolder = driveFavoritesFolder;

        _driveStorage = new DriveRestStorage();
    }

    public boolean isAFavorite(Integer id) {
        return _localService.isAFavorite(id);
    }

    public void setDefaultList(String listName) throws Exception {
        _localService.setDefaultList(listName);
    }

    public void addList(String listName) throws Exception {
        _localService.addList(listName);
        // Writes an empty list file, which getDriveFavorites reads back as no favorites, then
        // writes the list's metadata JSON beside it.
        if (_prefService.isDriveFavoritesEnabled()) {
            //create file of list name with no content
            _driveStorage.saveFile(drivePath(listName), "");
            //create meta data file as well
            _driveStorage.saveFile(drivePath(metaName(listName)), _localService.getMetaData(listName).toJson());
        }
    }

    public String getDefaultList() {
        return _localService.getDefaultList();
    }

    public ArrayList<String> getFavoriteLists() {
        return _localService.getFavoriteLists();
    }

    /**
     * Each edit below changes the local store first, then, with Drive favorites on, rewrites both
     * Drive files of the whole default list.
     */
    public void addFavorite(Integer favoriteId) {
        _localService.addFavorite(favoriteId);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    public void addFavorites(List<Integer> favoriteIds) {
        _localService.addFavorites(favoriteIds);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    public void removeFavorite(Integer favoriteId) {
        _localService.removeFavorite(favoriteId);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    public void removeFavorites(List<Integer> favoriteIds) {
        _localService.removeFavorites(favoriteIds);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    public ArrayList<Integer> getFavorites() {
        return _localService.getFavorites();
    }

    public ArrayList<Integer> getFavorites(String list) {
        return _localService.getFavorites(list);
    }

    public void removeList(String listName) {
        _localService.removeList(listName);
        // If the removed list was the default, the first remaining list becomes default, or else a
        // list with the default name is created; exceptions there are swallowed.
        if (_localService.getDefaultList().equals(listName)) {
            try {
                List<String> newLists = _localService.getFavoriteLists();
                if (newLists.size() > 0) {
                    _localService.setDefaultList(newLists.get(0));
                } else {
                    String defaultList = Globals.getAppContext().getString(R.string.DefaultFavoriteListName);
                    _localService.addList(defaultList);
                    _localService.setDefaultList(defaultList);
                }
            } catch (Exception e) {
            }
        }
        if (_prefService.isDriveFavoritesEnabled()) {
            //save deleted indication to meta
            FileMetaData metaData = _localService.getMetaData(listName);
            metaData.set_deleted(true);
            _driveStorage.saveFile(drivePath(metaName(listName)), metaData.toJson());
            //delete local list, but NOT drive list
        }
    }

    public void clearFavorites(ArrayList<Integer> newFavorites) {
        _localService.clearFavorites(newFavorites);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    /**
     * Writes without checking the preference itself. Ids are joined with ';', so [12, 40] becomes
     * "12;40", and the list file is written before its meta file.
     */
    private void reSaveDefaultList() {
        String content = TextUtils.join(";", _localService.getFavorites());
        String list = _localService.getDefaultList();
        _driveStorage.saveFile(drivePath(list), content);
        _driveStorage.saveFile(drivePath(metaName(list)), _localService.getMetaData(list).toJson());
    }

    public FileMetaData getMetaData(String list) {
        return _localService.getMetaData(list);
    }

    /**
     * With folder "favs", drivePath("Birds") gives "favs/Birds", and drivePath(metaName("Birds"))
     * gives "favs/Birds.meta".
     */
    private String drivePath(String fileName) { return _driveFavoritesFolder + "/" + fileName; }

    private String metaName(String fileName) {
        return fileName + ".meta";
    }

    /**
     * Starts a background sync, or hands the listener to the sync already running.
     * @param listener call back to notify when user favorites have been reloaded
     */
    public void syncRemoteLists(DriveSyncListener listener) {
        if (_syncer == null || !_syncer.isAlive()) {
            _syncer = new DriveSyncFavoritesService.SyncThread(listener);
            _syncer.start();
        } else {
            // Each pass posts through the listener value read when that pass began, while
            // onSyncComplete reads the field when it runs. A swap therefore takes effect at the
            // next pass or for the completion call.
            _syncer.setListener(listener);
        }
    }

    public void setFavorites(String list, ArrayList<Integer> favorites) {
        _localService.setFavorites(list, favorites);
    }

    public void setMetaData(String listName, FileMetaData newTime) {
        _localService.setMetaData(listName, newTime);
    }

    class SyncThread extends Thread {
        private DriveSyncListener _listener;

        public SyncThread(DriveSyncListener listener) {
            _listener = listener;
        }

        public void setListener(DriveSyncListener listener){
            _listener = listener;
        }

        public void run() {
            // Listener callbacks are posted through this main-looper Handler so they run on the
            // main thread.
            final Handler mainThread = new Handler(Looper.getMainLooper());

            // Names the pull overwrote locally; the push skips them so they are not uploaded
            // straight back.
            final ArrayList<String> handled = new ArrayList<>();

            //Download from drive, what we don't have, or are newer
            downwardSync(mainThread, handled, _listener);
            //upload local lists to drive that are newer
            final int upCount = upwardSync(mainThread, handled, _listener);

            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    _listener.onSyncComplete(upCount);
                }
            });
        }

        private int downwardSync(Handler mainThread, ArrayList<String> skip, DriveSyncListener _listener) {
            // Lists every file in the folder, meta files included; null means the listing failed.
            final ArrayList<String> driveFiles = _driveStorage.listFolder(_driveFavoritesFolder);
            if (driveFiles == null) {
                //perm failure -- notify UI and bail
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        _listener.onSyncFailed();
                    }
                });
                return 0;
            }
            for (final String localName : driveFiles) {
                // Meta files are not handled on their own; each is read through getDriveMetaData
                // when its list file comes up.
                if (localName.endsWith(".meta")) {
                    continue;
                }
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        _listener.onStartSyncObject(localName);
                    }
                });
                // One meta read per list, with ties going to Drive: drive version 4 against local
                // 7 is ignored, while 7 against 7 takes the Drive copy.
                FileMetaData driveData = getDriveMetaData(localName);
                FileMetaData localData = _localService.getMetaData(localName);

                if (driveData.get_version() < localData.get_version()) {
                    //local is newer: ignore for now

                } else  {
                    // A deleted Drive list at an equal or higher version removes the local one,
                    // and if it was the default, the usual fallback picks another.
                    if (driveData.is_deleted()) {
                        //use local delete
                        String oldDefaultList = _localService.getDefaultList();
                        _localService.removeList(localName);
                        if (oldDefaultList.equals(localName)) {
                            //reset default list to something -- mae all other lists have been
                            //deleted, handling first list by creating new list
                            List<String> newLists = _localService.getFavoriteLists();
                            try {
                                if (newLists.size() > 0) {
                                    _localService.setDefaultList(newLists.get(0));
                                } else {
                                    String defaultList = Globals.getAppContext().getString(R.string.DefaultFavoriteListName);
                                    _localService.addList(defaultList);
                                    _localService.setDefaultList(defaultList);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        ArrayList<Integer> driveFavorites = getDriveFavorites(localName);
                        // A null read stops the whole pass after onSyncFailed; lists applied
                        // before this one keep their downloaded state.
                        if (driveFavorites == null) {
                            //perm failure -- notify UI and bail
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    _listener.onSyncFailed();
                                }
                            });
                            return 0;
                        }

                        //use and/or update local
                        //populate local cache with driveFavorites, update local time
                        _localService.setFavorites(localName, driveFavorites);
                        // The Drive metadata object replaces the local one whole, deleted flag
                        // included, not just its version.
                        _localService.setMetaData(localName, driveData);
                        //prevent processing this list again locally
                        skip.add(localName);
                    }

                }
            }
            // Half the folder entries: 3 list files plus their 3 meta files give 3.
            return driveFiles.size()/2;
        }

        /**
         * Reads each unskipped list's Drive meta file and uploads the list, then its meta, only
         * when the local version is strictly higher.
         */
        private int upwardSync(Handler mainThread, ArrayList<String> skip, DriveSyncListener listener) {
            //upload local lists to drive that are newer
            final ArrayList<String> localLists = _localService.getFavoriteLists();

            for (final String list : localLists) {
                // Posted before the skip check, so lists the pull refreshed are still announced.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartSyncObject(list);
                    }
                });

                if (skip.contains(list)) {
                    //skip list -- updated in downward sync step
                    continue;
                }

                FileMetaData driveData = getDriveMetaData(list);

                FileMetaData localTime = _localService.getMetaData(list);
                // Local 8 against Drive 6 rewrites both files; 6 against 6 writes nothing.
                if (localTime.get_version() > driveData.get_version()) {
                    //save local to drive -- newer
                    String content = TextUtils.join(";",_localService.getFavorites(list));
                    _driveStorage.saveFile(drivePath(list), content);
                    _driveStorage.saveFile(drivePath(metaName(list)), localTime.toJson());
                }
            }

            // Counts every local list, skipped ones included; this is the number onSyncComplete
            // reports.
            return localLists.size();
        }

        /**
         * A null read returns null so downwardSync can fail, and empty content gives an empty
         * list. "12; 40;x" splits on ';', trims to 12 and 40, and skips "x" after logging its
         * NumberFormatException to Crashlytics.
         */
        private ArrayList<Integer> getDriveFavorites(String localName) {
            ArrayList<Integer> driveFavorites = new ArrayList<>();

            String driveContent = _driveStorage.readFile(drivePath(localName));
            if (driveContent == null) {
                return null;
            }
            if (!driveContent.isEmpty()) {
                ArrayList<String> favorites = new ArrayList<>(Arrays.asList(driveContent.split(";")));
                for (String strID : favorites) {
                    try {
                        driveFavorites.add(Integer.valueOf(strID.trim()));
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                    }
                }
            }
            return driveFavorites;
        }

        private FileMetaData getDriveMetaData(String localName) {
            String driveMetaJson = _driveStorage.readFile(drivePath(metaName(localName)));
            // Appending "" turns a null read into the text "null" rather than passing null to
            // fromJson.
            return FileMetaData.fromJson(driveMetaJson+"");
        }
    }
}
