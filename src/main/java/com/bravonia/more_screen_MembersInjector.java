/*
 * Fills the _prefs field of a more_screen activity from a provider. injectMembers rejects a null
 * activity and then takes one preferences service from the provider. The static inject_prefs makes
 * the same assignment without the null check, and create builds the same object as the
 * constructor.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class more_screen_MembersInjector implements MembersInjector<more_screen> {

  private final Provider<IAppPreferencesService> _prefsProvider;

  public more_screen_MembersInjector(
          Provider<IAppPreferencesService> _prefsProvider) {

    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<more_screen> create(Provider<IAppPreferencesService> _prefsProvider) {

    return new more_screen_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(more_screen instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The provider is asked again on every call, so whether activities share one service instance
    // depends on the provider's scope.
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(
          more_screen instance, Provider<IAppPreferencesService> _prefsProvider) {

    instance._prefs = _prefsProvider.get();
  }
}
