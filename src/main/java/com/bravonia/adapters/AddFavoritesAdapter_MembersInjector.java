/*
 * Fills AddFavoritesAdapter's two @Inject fields, _favoritesService and _prefs, from the providers
 * given at construction, calling each provider's get once per injection. injectMembers rejects a
 * null adapter with a NullPointerException before touching any field. Each static inject_ helper
 * sets a single field from the provider it is given, and create is a static shortcut for the
 * constructor.
 */
package com.bravonia.adapters;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFavoritesAdapter_MembersInjector implements MembersInjector<AddFavoritesAdapter> {
  private final Provider<IFavoritesService> _favoritesServiceProvider;
  private final Provider<IAppPreferencesService> _prefsProvider;

  public AddFavoritesAdapter_MembersInjector(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {  
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<AddFavoritesAdapter> create(Provider<IFavoritesService> _favoritesServiceProvider, Provider<IAppPreferencesService> _prefsProvider) {    return new AddFavoritesAdapter_MembersInjector(_favoritesServiceProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(AddFavoritesAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_favoritesService(AddFavoritesAdapter instance, Provider<IFavoritesService> _favoritesServiceProvider) {    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_prefs(AddFavoritesAdapter instance, Provider<IAppPreferencesService> _prefsProvider) {    instance._prefs = _prefsProvider.get();
  }
}
