/*
 * Fills the _prefs field of a registration activity from a provider. injectMembers rejects a null
 * activity and then takes one preferences service from the provider. The static inject_prefs makes
 * the same assignment without the null check, and create builds the same object as the
 * constructor.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class registration_MembersInjector implements MembersInjector<registration> {

  private final Provider<IAppPreferencesService> _prefsProvider;

  public registration_MembersInjector(
          Provider<IAppPreferencesService> _prefsProvider) {

    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<registration> create(Provider<IAppPreferencesService> _prefsProvider) {

    return new registration_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(registration instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The provider is asked again on every call, so whether screens share one service instance
    // depends on the provider's scope.
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(
          registration instance, Provider<IAppPreferencesService> _prefsProvider) {

    instance._prefs = _prefsProvider.get();
  }
}
