/*
 * Keeps a persistent map from relative storage paths to Drive file ids, so lookups can skip
 * walking folders by name. The single shared instance loads the JSON file in the app's files
 * directory once, when it is created. After that, reads come only from memory, and every change
 * rewrites the whole file from the in-memory map.
 */
package com.bravonia.storage.driverest;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.Log;
import com.bravonia.storage.FileStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DriveRestCache {
    private static DriveRestCache _instance;
    private final FileStorage _fileStorage = new FileStorage();
    private final HashMap<String, String> _cacheMap = new HashMap<>();

    private final String _cacheFile;

    private DriveRestCache(String cacheFile) {
        this._cacheFile = cacheFile;
        readCacheData();
    }

    public static DriveRestCache getInstance() {
        File directory = Globals.getAppContext().getFilesDir();
        File cacheFile = new File(directory, "drive_csync.json");

        // The path is rebuilt on each call, but only the first call's path is used, because the
        // instance is created just once.
        if (_instance == null)
            _instance = new DriveRestCache(cacheFile.getAbsolutePath());

        return _instance;
    }

    private void readCacheData() {
        try {
            // Any exception while reading or parsing is caught, so a missing or corrupt file never
            // stops construction; the map then holds only entries put before the failure.
            JSONObject json = new JSONObject(_fileStorage.readFile(_cacheFile));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                _cacheMap.put(key, json.getString(key));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void saveCacheData() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entrySet : _cacheMap.entrySet()) {
                json.put(entrySet.getKey(), entrySet.getValue());
            }

            // The full map is written each time, so after a successful save the file mirrors
            // memory; a failed save is dropped silently and memory stays ahead of disk.
            _fileStorage.saveFile(_cacheFile, json.toString());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public String getIdForPath(String path) {
        Log.d("DriveCache_get", path + " => " + _cacheMap.get(path));
        // Null means the path was never saved or was removed; callers treat it as a cache miss.
        return _cacheMap.get(path);
    }

    public void saveIdForPath(String path, String id) {
        _cacheMap.put(path, id);
        saveCacheData();
    }

    public void removePath(String path) {
        _cacheMap.remove(path);
        saveCacheData();
    }

}
