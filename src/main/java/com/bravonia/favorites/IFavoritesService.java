/*
 * Contract for favorites in which calls without a list name act on a default list chosen through
 * setDefaultList, while calls that take a name reach any list. setDefaultList and addList declare
 * a checked Exception for names that fail their checks. syncRemoteLists reports back through a
 * DriveSyncListener.
 */
package com.bravonia.favorites;

import com.bravonia.model.FileMetaData;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;
import java.util.List;

public interface IFavoritesService {

    boolean isAFavorite(Integer id);

    void setDefaultList(String listName) throws Exception;

    void addList(String listName) throws Exception;

    String getDefaultList();

    ArrayList<String> getFavoriteLists();

    ArrayList<Integer> getFavorites();

    ArrayList<Integer> getFavorites(String listName);

    void addFavorite(Integer birdId);

    void addFavorites(List<Integer> birds);

    void removeFavorite(Integer birdId);

    void removeFavorites(List<Integer> birds);

    void removeList(String listName);

    void clearFavorites(ArrayList<Integer> favorites);

    FileMetaData getMetaData(String listName);

    void syncRemoteLists(DriveSyncListener listener);

    void setMetaData(String listName, FileMetaData data);

    void setFavorites(String listName, ArrayList<Integer> birdIds);
}
