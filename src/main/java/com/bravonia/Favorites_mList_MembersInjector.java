/*
 * Fills the _favoritesService field of a Favorites_mList from a Provider, implementing Dagger's
 * MembersInjector. injectMembers rejects a null instance, create wraps a provider in a new
 * injector, and the static inject_favoritesService sets the field without the null check.
 */
package com.bravonia;

import com.bravonia.favorites.IFavoritesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Favorites_mList_MembersInjector implements
    MembersInjector<Favorites_mList> {
  private final Provider<IFavoritesService> _favoritesServiceProvider;

  public Favorites_mList_MembersInjector(
      Provider<IFavoritesService> _favoritesServiceProvider) {
    this._favoritesServiceProvider = _favoritesServiceProvider;
  }

  @Override
  public void injectMembers(Favorites_mList instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once for each injection, so each activity gets whatever the provider returns
    // at that moment.
    instance._favoritesService = _favoritesServiceProvider.get();
  }

  public static MembersInjector<Favorites_mList> create(
      Provider<IFavoritesService> _favoritesServiceProvider) {
    return new Favorites_mList_MembersInjector(_favoritesServiceProvider);
  }

  public static void inject_favoritesService(
      Favorites_mList instance,
      Provider<IFavoritesService> _favoritesServiceProvider) {
    instance._favoritesService = _favoritesServiceProvider.get();
  }
}
