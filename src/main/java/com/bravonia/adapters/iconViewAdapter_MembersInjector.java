/*
 * Assigns iconViewAdapter's two injected fields, _favoritesService and _prefs, each from its own
 * Provider's get() call.
 */
package com.bravonia.adapters;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class iconViewAdapter_MembersInjector implements MembersInjector<iconViewAdapter> {
  private final Provider<IFavoritesService> _favoritesServiceProvider;
  private final Provider<IAppPreferencesService> _prefsProvider;

  public iconViewAdapter_MembersInjector(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {  
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._prefsProvider = _prefsProvider;
  }

  /**
   * Factory that pairs the two providers in one injector.
   */
  public static MembersInjector<iconViewAdapter> create(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {  
      return new iconViewAdapter_MembersInjector(_favoritesServiceProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(iconViewAdapter instance) {  
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._prefs = _prefsProvider.get();
  }

  /**
   * Sets only _favoritesService; inject_prefs below does the same for _prefs alone.
   */
  public static void inject_favoritesService(iconViewAdapter instance, Provider<IFavoritesService> _favoritesServiceProvider) {
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_prefs(iconViewAdapter instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
