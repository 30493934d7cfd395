/*
 * Fills the two @Inject fields of SimilarSpeciesAdapter from Dagger Provider objects. The
 * constructor, or create, stores the providers. injectMembers then calls get on each provider
 * every time it runs, and the static inject_ methods set one field from a provider passed in.
 */
package com.bravonia.adapters;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimilarSpeciesAdapter_MembersInjector
    implements MembersInjector<SimilarSpeciesAdapter> {
  private final Provider<IFavoritesService> _favoritesServiceProvider;
  private final Provider<IAppPreferencesService> _prefsProvider;

  public SimilarSpeciesAdapter_MembersInjector(
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<IAppPreferencesService> _prefsProvider) {
    this._favoritesServiceProvider = _favoritesServiceProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<SimilarSpeciesAdapter> create(
      Provider<IFavoritesService> _favoritesServiceProvider,
      Provider<IAppPreferencesService> _prefsProvider) {
      return new SimilarSpeciesAdapter_MembersInjector(
          _favoritesServiceProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(SimilarSpeciesAdapter instance) {
    // A null instance is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works only because they are package-visible in the
    // adapter and this class shares its package.
    instance._favoritesService = _favoritesServiceProvider.get();
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_favoritesService(
      SimilarSpeciesAdapter instance, Provider<IFavoritesService> _favoritesServiceProvider) {
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static void inject_prefs(
      SimilarSpeciesAdapter instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
