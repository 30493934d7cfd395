/*
 * Fills GeneralFragment's four @Inject fields from Dagger providers. The constructor and create
 * only store the providers, so nothing is fetched until injection. injectMembers rejects null,
 * then calls get() on each provider once and writes the result straight into the matching field,
 * which is why those fields cannot be private. Each static inject_ method sets one field from the
 * provider it is given.
 */
package com.bravonia.fragments;

import android.content.SharedPreferences;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralFragment_MembersInjector implements MembersInjector<GeneralFragment> {
  private final Provider<IReadStoreService> _readStoreServiceProvider;
  private final Provider<IFavoritesService> _favoritesServiceProvider;
  private final Provider<SharedPreferences> _sharedPreferencesProvider;
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public GeneralFragment_MembersInjector(
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<SharedPreferences> _sharedPreferencesProvider,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {  
    this._readStoreServiceProvider = _readStoreServiceProvider;
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._sharedPreferencesProvider = _sharedPreferencesProvider;
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<GeneralFragment> create(
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<SharedPreferences> _sharedPreferencesProvider,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {  
    return new GeneralFragment_MembersInjector(
        _readStoreServiceProvider, _favoritesServiceProvider, _sharedPreferencesProvider, _preferencesServiceProvider);
  }

  @Override
  public void injectMembers(GeneralFragment instance) {
    // Fails at once with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call fetches from all four providers again; whether a fetch returns a shared instance
    // depends on how that provider was built.
    instance._readStoreService = _readStoreServiceProvider.get();
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._sharedPreferences = _sharedPreferencesProvider.get();
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  /**
   * Sets only the read-store field and leaves the other three untouched.
   */
  public static void inject_readStoreService(
      GeneralFragment instance, Provider<IReadStoreService> _readStoreServiceProvider) {
    instance._readStoreService = _readStoreServiceProvider.get();
  }

  public static void inject_favoritesService(
      GeneralFragment instance, Provider<IFavoritesService> _favoritesServiceProvider) {
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_sharedPreferences(
      GeneralFragment instance, Provider<SharedPreferences> _sharedPreferencesProvider) {
    instance._sharedPreferences = _sharedPreferencesProvider.get();
  }

  public static void inject_preferencesService(
      GeneralFragment instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
