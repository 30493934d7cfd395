/*
 * Injects CheckSongFilterView for a Dagger component: create wraps a provider, and injectMembers
 * writes one value from it into the view's package-visible _prefs field. That field therefore has
 * to stay non-private, inside this package.
 */
package com.bravonia.search.views;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CheckSongFilterView._prefs from its provider; the preferences give the sound streaming
 * pattern.
 */
public final class CheckSongFilterView_MembersInjector implements MembersInjector<CheckSongFilterView> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public CheckSongFilterView_MembersInjector(Provider<IAppPreferencesService> _prefsProvider) {
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<CheckSongFilterView> create(
      Provider<IAppPreferencesService> _prefsProvider) {
    return new CheckSongFilterView_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(CheckSongFilterView instance) {
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection; whether each view gets the same instance
    // depends on how the provider is scoped.
    instance._prefs = _prefsProvider.get();
  }
}
