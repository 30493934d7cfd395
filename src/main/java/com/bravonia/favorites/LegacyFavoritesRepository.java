/*
 * Reads favorites kept as preference entries with the prefix "bird.favorite." through
 * Prefferences.getIdsForPrefix. getFavorites ignores the list name, so every name yields the same
 * ids. getMetaData returns a new FileMetaData on each call. The other methods return null or do
 * nothing, so only getFavorites and getMetaData give data back.
 */
package com.bravonia.favorites;

import android.content.Context;

import com.bravonia.Prefferences;
import com.bravonia.model.FileMetaData;

import java.util.ArrayList;
import java.util.List;

public class LegacyFavoritesRepository implements  IFavoritesRepository  {

    /**
     * Used only by getFavorites to reach the stored ids.
     */
    private final Context _context;
    public LegacyFavoritesRepository(Context context) {

        this._context = context;
    }

    public ArrayList<Integer> getFavorites(String listName){
       return Prefferences.getIdsForPrefix(_context, "bird.favorite.");
    }

    @Override
    public FileMetaData getMetaData(String listName) {
        return new FileMetaData();
    }

    @Override
    public ArrayList<Integer> addFavorite(Integer birdId, String listName) {
       return null;
    }

    @Override
    public void addFavoriteList(String name) {

    }

    @Override
    public ArrayList<Integer> addFavorites(List<Integer> birds, String listName) {
        return null;
    }

    @Override
    public void clearFavorites(String listName) {

    }

    @Override
    public ArrayList<String> getFavoriteLists() {
        return null;
    }

    @Override
    public ArrayList<Integer> removeFavorite(Integer birdId, String listName) {
        return null;
    }

    @Override
    public ArrayList<Integer> removeFavorites(List<Integer> birds, String listName) {
        return null;
    }

    @Override
    public void removeList(String listName) {

    }

    @Override
    public void setFavorites(String listName, ArrayList<Integer> birdIds) {

    }

    @Override
    public void setMetaData(String listName, FileMetaData data) {

    }
}
