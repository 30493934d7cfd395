/*
 * Stores named favorite lists as files in one folder: each list file holds bird ids joined by ";",
 * and a sidecar named after the list plus ".meta" holds FileMetaData JSON with a version. Each
 * add, remove or clear reads the whole list through getFavorites, edits it in memory, rewrites the
 * file, then bumps the version through incrementMetaVersion. getMetaData treats version 0 as unset
 * and raises it for an existing list.
 */
package com.bravonia.favorites;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.bravonia.model.FileMetaData;
import com.bravonia.storage.FileStorage;
import com.bravonia.storage.IStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoritesRepository implements IFavoritesRepository {

    private final File _favoritesFolder;
    private final IStorage fileStorage = new FileStorage();
    public FavoritesRepository(File favoritesFolder) {
        _favoritesFolder = favoritesFolder;
    }

    /**
     * Returns an empty list when the file text is empty. For example, "3; 7;x" yields [3, 7], with
     * "x" logged and skipped. A trailing ";" adds nothing, because String.split drops trailing
     * empty strings. A leading ";" yields "", which fails to parse and is logged.
     */
    public ArrayList<Integer> getFavorites(String listName) {
        File favoritesFile = new File(_favoritesFolder.getPath(), listName);
        ArrayList<Integer> birdIds = new ArrayList<>();

        String birdIdsString = fileStorage.readFile(favoritesFile.getAbsolutePath());

        if(!birdIdsString.isEmpty()){
            ArrayList<String> ids = new ArrayList<>(Arrays.asList(birdIdsString.split(";")));
            for(String id : ids){
                try {
                    int numId = Integer.valueOf(id.trim());
                    birdIds.add(numId);
                }catch(NumberFormatException e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }

        return birdIds;
    }

    /**
     * Reads the file twice: once here and once inside isFavorite. The id is appended, saved and
     * the version bumped only when it is absent, so a repeat call changes neither the file nor the
     * version.
     */
    public ArrayList<Integer> addFavorite(Integer birdId, String listName) {
        ArrayList<Integer> favoriteIds = getFavorites(listName);

        if(!isFavorite(birdId, listName)){
            favoriteIds.add(birdId);
            File favoritesFile = new File(_favoritesFolder, listName);
            String joinedIds = TextUtils.join(";", favoriteIds);
            fileStorage.saveFile(favoritesFile.getAbsolutePath(), joinedIds);
            incrementMetaVersion(listName);
        }

        return favoriteIds;

    }

    @Override
    public ArrayList<Integer> addFavorites(List<Integer> birds, String listName) {
        ArrayList<Integer> favoriteIds = getFavorites(listName);
        for(Integer birdId : birds){
            // The check reads favoriteIds, so an id repeated within birds is appended only once.
            // The save and version bump happen even when nothing was added.
            if(!favoriteIds.contains(birdId)){
                favoriteIds.add(birdId);
            }
        }
        File favoritesFile = new File(_favoritesFolder, listName);
        String joinedIds = TextUtils.join(";", favoriteIds);
        fileStorage.saveFile(favoritesFile.getAbsolutePath(), joinedIds);
        incrementMetaVersion(listName);
        return favoriteIds;
    }

    private boolean isFavorite(Integer birdId, String listName) {
        ArrayList<Integer> favorites = getFavorites(listName);
        if(favorites.size() > 0) {
            return favorites.contains(birdId);
        } else {
            return false;
        }
    }

    /**
     * Saves and bumps the version even when the id was not present. On any exception it returns an
     * empty list rather than the stored ids.
     */
    public ArrayList<Integer> removeFavorite(Integer birdId, String listName) {
        try {

            File favoritesFile = new File(_favoritesFolder.getPath(), listName);
            ArrayList<Integer> favoriteIds = getFavorites(listName);

            if (favoriteIds.contains(birdId)) {
                // birdId is an Integer, so this calls remove(Object) and drops the first matching
                // value. An int here would select remove(int) and remove by position instead.
                favoriteIds.remove(birdId);
            }

            String joinedIds = TextUtils.join(";", favoriteIds);
            fileStorage.saveFile(favoritesFile.getAbsolutePath(), joinedIds);
            incrementMetaVersion(listName);
            return favoriteIds;
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Integer> removeFavorites(List<Integer> birds, String listName) {
        try {
            File favoritesFile = new File(_favoritesFolder.getPath(), listName);
            ArrayList<Integer> favoriteIds = getFavorites(listName);
            for (Integer bird : birds) {
                Integer birdId = bird;
                // Only the first occurrence of each id is removed, again through remove(Object).
                if (favoriteIds.contains(birdId)) {
                    favoriteIds.remove(birdId);
                }
            }
            String joinedIds = TextUtils.join(";", favoriteIds);
            fileStorage.saveFile(favoritesFile.getAbsolutePath(), joinedIds);
            incrementMetaVersion(listName);
            return favoriteIds;
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return new ArrayList<>();
    }



    @Override
    public void clearFavorites(String listName) {
        try {
            // Writes an empty file rather than deleting it, so the list still shows in
            // getFavoriteLists.
            fileStorage.saveFile(_favoritesFolder+"/"+listName, "");
            incrementMetaVersion(listName);

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<String> getFavoriteLists() {

        // Names ending in ".meta" are the version sidecars and are left out, so a list whose own
        // name ends that way is never returned.
        ArrayList<String> items = fileStorage.listFolder(_favoritesFolder.getAbsolutePath());
        ArrayList<String> realItems = new ArrayList<>();
        for(String item : items){
            if(!item.endsWith(".meta")){
                realItems.add(item );
            }
        }
        return realItems;
    }

    @Override
    public void addFavoriteList(String listName) {

        // Overwrites any existing file with an empty list. If the stored version is 0, getMetaData
        // now sees the list, raises the version to 1 and saves it, and the next lines raise it
        // again to 2.
        fileStorage.saveFile(_favoritesFolder+"/"+listName, "");
        FileMetaData metaData = getMetaData(listName);
        metaData.incrementVersion();
        fileStorage.saveFile(_favoritesFolder+"/"+metaName(listName), metaData.toJson());
    }

    @Override
    public void removeList(String listName) {

        // Only the list file is deleted; its .meta file stays and gets one more bump, so the
        // version carries on if that name is added again. getMetaData does not self-bump here,
        // because the list is no longer listed.
        fileStorage.deleteFile(_favoritesFolder.getAbsolutePath()+"/"+listName);
        FileMetaData metaData = getMetaData(listName);
        metaData.incrementVersion();
        fileStorage.saveFile(_favoritesFolder+"/"+metaName(listName), metaData.toJson());
    }

    @Override
    public void setFavorites(String listName, ArrayList<Integer> birdIds) {
        // Stores the ids as given, with no duplicate check and, unlike the other writers, no
        // version bump.
        String joinedIds = TextUtils.join(";", birdIds);
        fileStorage.saveFile(_favoritesFolder+"/"+listName, joinedIds);
    }

    private  String metaName(String filePath){
        return filePath + ".meta";
    }

    private void incrementMetaVersion(String listName) {
        FileMetaData metaData = getMetaData(listName);
        metaData.incrementVersion();
        fileStorage.saveFile(_favoritesFolder+"/"+metaName(listName), metaData.toJson());
    }

    public  FileMetaData getMetaData(String listName) {

        FileMetaData data =  FileMetaData.fromJson(fileStorage.readFile(_favoritesFolder+"/"+metaName(listName)));
        // Version 0 is raised and saved only for a list that exists. A name with no list file gets
        // version 0 back, and nothing is written.
        if(data.get_version() == 0){

            ArrayList<String> allLists = getFavoriteLists();
            if(allLists.contains(listName)){
                data.incrementVersion();
                setMetaData(listName, data);
            }
        }
        return data;
    }

    @Override
    public void setMetaData(String listName, FileMetaData data) {
        fileStorage.saveFile(_favoritesFolder+"/"+metaName(listName),data.toJson());
    }
}
