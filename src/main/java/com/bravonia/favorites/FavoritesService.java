/*
 * Fronts the current favorites repository and aims calls without a list name at a default list.
 * That list's name is kept in SharedPreferences named by applicationName, falling back to a name
 * from string resources. The constructor makes sure at least one list exists, then copies legacy
 * favorites into the default list once and records that in a preference flag. The default name is
 * read afresh on each call, so a change made through setDefaultList applies to the next call.
 */
package com.bravonia.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonia.helpers.Globals;
import com.bravonia.model.FileMetaData;
import com.bravonia.pro.R;
import com.bravonia.storage.driverest.DriveSyncListener;

import java.util.ArrayList;
import java.util.List;

public class FavoritesService implements IFavoritesService {


    private final Context _context;
    private final String DEFAULT_FAVORITES_LIST_NAME;
    private final String DEFAULT_FAVORITES_LIST_SETTING = "DefaultFavoritesList";
    private final String MIGRATED_FAVORITES_SETTING = "FavoritesMigrated";

    private final IFavoritesRepository _legacyRepo;
    private final IFavoritesRepository _currentFavoritesRepository;
    private final String _applicationName;

    public FavoritesService(Context context, String applicationName, IFavoritesRepository legacyRepository, IFavoritesRepository currentRepository){
        _context = context;
        _applicationName = applicationName;
        _legacyRepo = legacyRepository;
        _currentFavoritesRepository = currentRepository;
        DEFAULT_FAVORITES_LIST_NAME = _context.getString(R.string.DefaultFavoriteListName);

        SharedPreferences prefs = _context.getSharedPreferences(applicationName, Context.MODE_PRIVATE);

        // Creating the list before migration means the default name already appears in
        // getFavoriteLists on first run.
        if(_currentFavoritesRepository.getFavoriteLists().size() == 0){
            _currentFavoritesRepository.addFavoriteList(DEFAULT_FAVORITES_LIST_NAME);
        }

        // The flag is written only after migrateFavorites returns, so a throw leaves it unset and
        // migration runs again on the next construction. A rerun adds no duplicates, because
        // addFavorite skips ids already present.
        if(!prefs.getBoolean(MIGRATED_FAVORITES_SETTING, false)) {
            migrateFavorites();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(MIGRATED_FAVORITES_SETTING, true);
            editor.apply();
        }
    }

    /**
     * Copies ids one at a time, so each new id rewrites the list file and bumps its version once;
     * for example, 5 new legacy ids give 5 bumps.
     */
    private void migrateFavorites() {

        ArrayList<Integer> legacyItems = _legacyRepo.getFavorites(getDefaultList());
        String listName = getDefaultList();
        for(Integer item : legacyItems){
            _currentFavoritesRepository.addFavorite(item, listName);
        }
    }

    public boolean isAFavorite(Integer birdId) {
        return _currentFavoritesRepository.getFavorites(getDefaultList()).contains(birdId);
    }


    /**
     * Only an existing list can become the default. The exception message comes from string
     * resources with the name filled in.
     */
    public void setDefaultList(String listName) throws Exception {

        if(!_currentFavoritesRepository.getFavoriteLists().contains(listName)){
            throw new Exception(Globals.getAppContext().getString(R.string.FavoriteListDoesntExist, listName));
        }

        SharedPreferences prefs = _context.getSharedPreferences(_applicationName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DEFAULT_FAVORITES_LIST_SETTING, listName);
        editor.apply();
    }

    @Override
    public void addList(String listName) throws Exception {
        if(_currentFavoritesRepository.getFavoriteLists().contains(listName)){
            throw new Exception(Globals.getAppContext().getString(R.string.FavoriteExistsError, listName));
        }

        _currentFavoritesRepository.addFavoriteList(listName);
    }

    /**
     * Returns the resource name when no default was set. removeList does not touch this value, so
     * it can name a list that no longer exists.
     */
    public String getDefaultList(){
        SharedPreferences prefs = _context.getSharedPreferences(_applicationName, Context.MODE_PRIVATE);
        return prefs.getString(DEFAULT_FAVORITES_LIST_SETTING, DEFAULT_FAVORITES_LIST_NAME);
    }

    public ArrayList<String> getFavoriteLists(){
        return _currentFavoritesRepository.getFavoriteLists();
    }

    /**
     * The repository's returned ids are dropped here and in the other writers that act on the
     * default list.
     */
    @Override
    public void addFavorite(Integer birdId) {
        String listName = getDefaultList();
        _currentFavoritesRepository.addFavorite(birdId, listName);
    }

    @Override
    public void addFavorites(List<Integer> birds) {
        String listName = getDefaultList();
        _currentFavoritesRepository.addFavorites(birds, listName);
    }

    public void removeFavorite(Integer birdId) {
        String listName = getDefaultList();
        _currentFavoritesRepository.removeFavorite(birdId, listName);
    }

    @Override
    public void removeFavorites(List<Integer> birds) {
        String listName = getDefaultList();
        _currentFavoritesRepository.removeFavorites(birds, listName);
    }

    @Override
    public ArrayList<Integer> getFavorites() {
        String defaultList = getDefaultList();

        return _currentFavoritesRepository.getFavorites(defaultList);
    }

    @Override
    public ArrayList<Integer> getFavorites(String listName) {
        return _currentFavoritesRepository.getFavorites(listName);
    }

    @Override
    public void removeList(String listName) {
        _currentFavoritesRepository.removeList(listName);
    }

    @Override
    public void clearFavorites(ArrayList<Integer> favoriteIds) {
        String listName = getDefaultList();
        _currentFavoritesRepository.clearFavorites(listName);
    }

    @Override
    public FileMetaData getMetaData(String listName) {
        return _currentFavoritesRepository.getMetaData(listName);
    }


    @Override
    public void syncRemoteLists(DriveSyncListener listener) {

        // No remote sync is done; the local lists are kept as they are
        listener.onSyncComplete(0);
    }

    @Override
    public void setMetaData(String listName, FileMetaData data) {
        _currentFavoritesRepository.setMetaData(listName, data);
    }

    /**
     * With FavoritesRepository this write does not bump the list's version.
     */
    @Override
    public void setFavorites(String listName, ArrayList<Integer> birdIds) {
        _currentFavoritesRepository.setFavorites(listName, birdIds);
    }
}
