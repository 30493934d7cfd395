/*
 * Supplies the Settings activity's _prefs field. injectMembers throws a NullPointerException for a
 * null instance and otherwise stores the value returned by the provider's get(). inject_prefs does
 * the same for a provider passed in, but without the null check.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Settings_MembersInjector implements MembersInjector<Settings> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public Settings_MembersInjector(Provider<IAppPreferencesService> _prefsProvider) {
    this._prefsProvider = _prefsProvider;
  }

  /**
   * Static factory; gives the same result as the constructor.
   */
  public static MembersInjector<Settings> create(Provider<IAppPreferencesService> _prefsProvider) {
    return new Settings_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(Settings instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(
      Settings instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
