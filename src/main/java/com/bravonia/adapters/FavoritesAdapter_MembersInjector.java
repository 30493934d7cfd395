/*
 * Fills the two @Inject fields of a FavoritesAdapter from Dagger Provider instances, either both
 * at once through injectMembers or one at a time through the static helpers.
 */
package com.bravonia.adapters;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesAdapter_MembersInjector implements MembersInjector<FavoritesAdapter> {
  private final Provider<IFavoritesService> _favoritesServiceProvider;
  private final Provider<IAppPreferencesService> _prefsProvider;

  public FavoritesAdapter_MembersInjector(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {    
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<FavoritesAdapter> create(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {
    return new FavoritesAdapter_MembersInjector(_favoritesServiceProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(FavoritesAdapter instance) {
    // A null target is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether adapters share a service instance depends on
    // the provider's scope.
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._prefs = _prefsProvider.get();
  }

  /**
   * Sets only the favorites service, leaving _prefs untouched.
   */
  public static void inject_favoritesService(FavoritesAdapter instance, Provider<IFavoritesService> _favoritesServiceProvider) {
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_prefs(FavoritesAdapter instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }

}
