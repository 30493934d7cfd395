/*
 * Fills five injected fields of FavoritesActivity: the favorites service, shared preferences,
 * read-store service, filtering manager and app preferences service, each from its own provider.
 * create and the constructor only store the providers, and no value is fetched until injectMembers
 * runs. injectMembers reads every provider once and assigns the results in declaration order. The
 * static per-field methods set a single field on a given activity without touching the others.
 */
package com.bravonia;

import android.content.SharedPreferences;

import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesActivity_MembersInjector implements MembersInjector<FavoritesActivity> {
  /**
   * Providers are kept for the injector's lifetime and queried again on each injectMembers call.
   */
  private final Provider<IFavoritesService> _favoritesServiceProvider;

  private final Provider<SharedPreferences> _sharedPreferencesProvider;

  private final Provider<IReadStoreService> _readStoreServiceProvider;

  private final Provider<IFilteringManager> _filteringManagerProvider;

  private final Provider<IAppPreferencesService> appPreferencesServiceProvider;

  public FavoritesActivity_MembersInjector(
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<SharedPreferences> _sharedPreferencesProvider,
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<IFilteringManager> _filteringManagerProvider,
      Provider<IAppPreferencesService> appPreferencesServiceProvider) {  
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._sharedPreferencesProvider = _sharedPreferencesProvider;
    this._readStoreServiceProvider = _readStoreServiceProvider;
    this._filteringManagerProvider = _filteringManagerProvider;
    this.appPreferencesServiceProvider = appPreferencesServiceProvider;
  }

  public static MembersInjector<FavoritesActivity> create(
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<SharedPreferences> _sharedPreferencesProvider,
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<IFilteringManager> _filteringManagerProvider,
      Provider<IAppPreferencesService> appPreferencesServiceProvider) {  
    return new FavoritesActivity_MembersInjector(
        _favoritesServiceProvider,
        _sharedPreferencesProvider,
        _readStoreServiceProvider,
        _filteringManagerProvider,
        appPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(FavoritesActivity instance) {  
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned before it stay set and the later ones keep their
    // previous values.
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._sharedPreferences = _sharedPreferencesProvider.get();
    instance._readStoreService = _readStoreServiceProvider.get();
    instance._filteringManager = _filteringManagerProvider.get();
    instance.appPreferencesService = appPreferencesServiceProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check, so a null activity fails with
   * NullPointerException at the field write.
   */
  public static void inject_favoritesService(
      FavoritesActivity instance, Provider<IFavoritesService> _favoritesServiceProvider) {    
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_sharedPreferences(
      FavoritesActivity instance, Provider<SharedPreferences> _sharedPreferencesProvider) {    
    instance._sharedPreferences = _sharedPreferencesProvider.get();
  }

  public static void inject_readStoreService(
      FavoritesActivity instance, Provider<IReadStoreService> _readStoreServiceProvider) {    
    instance._readStoreService = _readStoreServiceProvider.get();
  }

  public static void inject_filteringManager(
      FavoritesActivity instance, Provider<IFilteringManager> _filteringManagerProvider) {    
    instance._filteringManager = _filteringManagerProvider.get();
  }

  public static void injectAppPreferencesService(
      FavoritesActivity instance, Provider<IAppPreferencesService> appPreferencesServiceProvider) {    
    instance.appPreferencesService = appPreferencesServiceProvider.get();
  }
}
