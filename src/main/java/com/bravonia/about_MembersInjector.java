/*
 * Sets about's injected _prefs field from the IAppPreferencesService provider given at
 * construction, as a dagger MembersInjector. injectMembers throws NullPointerException for a null
 * target. The static inject_prefs makes the same assignment without that check.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class about_MembersInjector implements MembersInjector<about> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public about_MembersInjector(Provider<IAppPreferencesService> _prefsProvider) {
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<about> create(
      Provider<IAppPreferencesService> _prefsProvider) {
    return new about_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(about instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(about instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
