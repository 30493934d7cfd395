/*
 * Contract for a store of named favorite lists of bird ids, where every per-list method takes the
 * list name. The add and remove methods return an ArrayList of ids, and getMetaData and
 * setMetaData expose a per-list FileMetaData.
 */
package com.bravonia.favorites;

import com.bravonia.model.FileMetaData;

import java.util.ArrayList;
import java.util.List;

public interface IFavoritesRepository {


    ArrayList<Integer> getFavorites(String listName);

    ArrayList<Integer> addFavorite(Integer birdId, String listName);

    ArrayList<Integer> addFavorites(List<Integer> birds, String listName);

    ArrayList<Integer> removeFavorite(Integer birdId, String listName);

    ArrayList<Integer> removeFavorites(List<Integer> birds, String listName);

    void clearFavorites(String listName);

    ArrayList<String> getFavoriteLists();

    void addFavoriteList(String listName);

    void removeList(String listName);

    void setFavorites(String listName, ArrayList<Integer> birdIds);

    FileMetaData getMetaData(String listName);

    void setMetaData(String listName, FileMetaData data);
}
