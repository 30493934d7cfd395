/*
 * Wraps a local favorites store and mirrors its changes to a CloudFavoritesService when the
 * Drive-favorites preference is on. Reads and default-list selection go only to the local store.
 * Favorite edits write locally first, then upload the whole default list with its local version
 * number. syncRemoteLists starts a background SyncThread that first pulls cloud lists into the
 * local store by version, then pushes local lists the cloud lacks or holds at a lower version. The
 * thread reports progress to a DriveSyncListener on the main thread, and the names the pull
 * refreshed are handed to the push so it leaves them alone.
 */
package com.bravonia.favorites;

import android.os.Handler;
import android.os.Looper;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.model.FileMetaData;
import com.bravonia.pro.R;
import com.bravonia.storage.cloud.CloudFavoriteList;
import com.bravonia.storage.cloud.CloudFavoritesService;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudSyncFavoritesService implements IFavoritesService {
    private final IFavoritesService _localService;
    private final String _driveFavoritesFolder;
    private final IAppPreferencesService _prefService;
    private final CloudFavoritesService _cloudService;
    /**
     * Holds the sync thread last started; syncRemoteLists starts a new one only when this is null
     * or the thread has finished.
     */
    private SyncThread _syncer;

    public CloudSyncFavoritesService(IFavoritesService localService, IAppPreferencesService prefService, String driveFavoritesFolder) {
        _localService = localService;
        _prefService = prefService;
        _driveFavoritesFolder = driveFavoritesFolder;

        _cloudService = new CloudFavoritesService();
    }

    public boolean isAFavorite(Integer id) {
        return _localService.isAFavorite(id);
    }

    public void setDefaultList(String listName) throws Exception {
        _localService.setDefaultList(listName);
    }

    /**
     * The local list is created even when cloud sync is off, and an exception from the local store
     * propagates before any cloud call is made.
     */
    public void addList(String listName) throws Exception {
        _localService.addList(listName);
        if (_prefService.isDriveFavoritesEnabled()) {
            _cloudService.addList(listName);
        }
    }

    public String getDefaultList() {
        return _localService.getDefaultList();
    }

    public ArrayList<String> getFavoriteLists() {
        return _localService.getFavoriteLists();
    }

    /**
     * Each favorite edit below follows this pattern: change the local store, then, if Drive
     * favorites are on, re-upload the entire default list rather than just the changed id.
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
        // Falls back to the first remaining list. With none left, a new default-named list is
        // created and made default.
        if (_localService.getDefaultList().equals(listName)) {
            // Exceptions from setDefaultList or addList are swallowed, so removeList never throws
            // them; if one fails, the default stays as it was.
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
        // The cloud delete runs after the local fallback and targets the removed name, not the new
        // default.
        if (_prefService.isDriveFavoritesEnabled()) {
            _cloudService.deleteList(listName);
        }
    }

    public void clearFavorites(ArrayList<Integer> newFavorites) {
        _localService.clearFavorites(newFavorites);
        if (_prefService.isDriveFavoritesEnabled()) {
            reSaveDefaultList();
        }
    }

    /**
     * Uploads three things under the default list's name: its local metadata version and the
     * no-argument getFavorites() result. The version is read as is and nothing here increments it.
     */
    private void reSaveDefaultList() {
        String list = _localService.getDefaultList();
        if (_prefService.isDriveFavoritesEnabled()) {
            _cloudService.saveList(list, _localService.getMetaData(list).get_version(), _localService.getFavorites());
        }
    }

    public FileMetaData getMetaData(String list) {
        return _localService.getMetaData(list);
    }

    private String drivePath(String fileName) { return _driveFavoritesFolder + "/" + fileName; }

    private String metaName(String fileName) {
        return fileName + ".meta";
    }

    /**
     * Only one SyncThread runs at a time. A call during a running sync just swaps the listener.
     * Every posted callback reads the volatile field when it runs on the main thread, so the new
     * listener receives all remaining progress, failure and completion calls, including ones
     * already queued.
     */
    public void syncRemoteLists(DriveSyncListener listener) {
        if (_syncer == null || !_syncer.isAlive()) {
            _syncer = new SyncThread(listener);
            _syncer.start();
        } else {
            _syncer.setListener(listener);
        }
    }

    public void setFavorites(String listName, ArrayList<Integer> favorites) {
        _localService.setFavorites(listName, favorites);
    }

    public void setMetaData(String listName, FileMetaData newTime) {
        _localService.setMetaData(listName, newTime);
    }

    /**
     * Does one pull-then-push pass per start; _listener is volatile because setListener is called
     * from other threads while this thread's posted callbacks read it.
     */
    class SyncThread extends Thread {
        private volatile DriveSyncListener _listener;

        public SyncThread(DriveSyncListener listener) {
            _listener = listener;
        }

        public void setListener(DriveSyncListener newListener) {
            _listener = newListener;

        }

        public void run() {
            //short delay before the first cloud access
            try {
                // An interrupt only ends the wait early; the catch lets the sync go on.
                Thread.sleep(2000);
            } catch (Exception e) {}

            // Every listener callback is posted through this main-looper Handler, so listener code
            // runs on the main thread and never on this worker.
            final Handler mainThread = new Handler(Looper.getMainLooper());

            // Names of lists the pull overwrote locally; the push skips them so a just-downloaded
            // list is not uploaded straight back.
            final ArrayList<String> handled = new ArrayList<>();
            String cloudAccessToken = _prefService.getCloudAccessToken();
            // A missing or blank token ends the pass silently, with no onSyncFailed or
            // onSyncComplete posted. The token is re-read before each later phase, so signing out
            // mid-sync stops at the next check.
            if (cloudAccessToken == null || cloudAccessToken.trim().length() == 0) {
                return;
            }

            //Download from drive, what we don't have, or are newer
            if (downwardSync(mainThread, handled, _listener) < 0) {
                // A -1 means onSyncFailed has already been posted, so run returns without posting
                // anything more.
                return;
            }

            cloudAccessToken = _prefService.getCloudAccessToken();
            if (cloudAccessToken == null || cloudAccessToken.trim().length() == 0) {
                return;
            }

            //upload local lists to drive that are newer
            final int upCount = upwardSync(mainThread, handled, _listener);
            if (upCount < 0) {
                return;
            }

            cloudAccessToken = _prefService.getCloudAccessToken();
            if (cloudAccessToken == null || cloudAccessToken.trim().length() == 0) {
                return;
            }

            // Posted last, so on the main queue it follows every onStartSyncObject posted by both
            // passes.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    _listener.onSyncComplete(upCount);
                }
            });
        }

        /**
         * The cloud copy wins unless local has a higher version. A failure here returns -1, and run
         * then stops without going on to the upward pass.
         */
        private int downwardSync(Handler mainThread, ArrayList<String> skip, DriveSyncListener _listener) {
            // A null result counts as a hard failure; an empty list just means there is nothing to
            // pull.
            final ArrayList<CloudFavoriteList> cloudLists = _cloudService.getAllLists();
            if (cloudLists == null) {
                //perm failure -- notify UI and bail
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        SyncThread.this._listener.onSyncFailed();
                    }
                });
                return -1;
            }
            for (final CloudFavoriteList list : cloudLists) {

                // Progress is announced for every cloud list before the version check, including
                // lists that end up untouched.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        SyncThread.this._listener.onStartSyncObject(list.getName());
                    }
                });
                FileMetaData localData = _localService.getMetaData(list.getName());

                // Ties go to the cloud: cloud version 3 against local 5 leaves local alone, while
                // cloud 5 against local 5 or 4 takes the cloud copy.
                if (list.getVersion() < localData.get_version()) {
                    //local is newer: ignore for now

                } else  {
                    // A deleted cloud list at an equal or higher version removes the local list,
                    // and if it was the default, the same fallback as removeList picks a new one;
                    // the name needs no skip entry because it is no longer local.
                    if (list.isDeleted()) {
                        //use local delete
                        String oldDefaultList = _localService.getDefaultList();
                        _localService.removeList(list.getName());
                        if (oldDefaultList.equals(list.getName())) {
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
                        ArrayList<Integer> cloudFavorites = list.getSpeciesIds();

                        //use and/or update local
                        //populate local cache with driveFavorites, update local time
                        localData.set_version(list.getVersion());
                        _localService.setFavorites(list.getName(), cloudFavorites);
                        _localService.setMetaData(list.getName(), localData);
                        //prevent processing this list again locally
                        skip.add(list.getName());
                    }

                }
            }
            // Returns the number of cloud lists examined, deleted ones included; run checks it
            // only for -1.
            return cloudLists.size();
        }

        /**
         * Fetches the cloud lists a second time, after the pull has changed local state, and
         * indexes them by name; with duplicate names the later entry wins.
         */
        private int upwardSync(Handler mainThread, ArrayList<String> skip, DriveSyncListener listener) {
            //upload local lists to drive that are newer
            final ArrayList<String> localLists = _localService.getFavoriteLists();

            final ArrayList<CloudFavoriteList> cloudLists = _cloudService.getAllLists();
            if (cloudLists == null) {
                //perm failure -- notify UI and bail
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        _listener.onSyncFailed();
                    }
                });
                return -1;
            }
            HashMap<String, CloudFavoriteList> cloudListMap = new HashMap<String, CloudFavoriteList>();
            for (CloudFavoriteList list : cloudLists) {
                cloudListMap.put(list.getName(), list);
            }

            for (final String list : localLists) {
                // Posted before the skip check, so lists refreshed by the pull are still
                // announced.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        _listener.onStartSyncObject(list);
                    }
                });

                if (skip.contains(list)) {
                    //skip list -- updated in downward sync step
                    continue;
                }


                CloudFavoriteList cloudList = cloudListMap.get(list);
                FileMetaData localTime = _localService.getMetaData(list);


                // Uploads when the cloud has no list of this name or the local version is strictly
                // higher: local 6 against cloud 5 uploads, 5 against 5 does not. A list the cloud
                // marks deleted is still in the map, so a higher local version is uploaded over
                // it.
                if (cloudList == null) {
                    //save local to drive -- new list
                    _cloudService.saveList(list, localTime.get_version(), _localService.getFavorites(list));
                } else if (localTime.get_version() > cloudList.getVersion()) {
                    //save local to drive -- newer
                    _cloudService.saveList(list, localTime.get_version(), _localService.getFavorites(list));
                }
            }

            // Counts all local lists, whether skipped, uploaded or left alone.
            return localLists.size();
        }
    }
}
