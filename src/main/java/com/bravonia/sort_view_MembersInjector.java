/*
 * Dagger members injector that sets sort_view's _prefs field from a Provider. injectMembers
 * rejects a null activity, while the static inject_prefs makes the same assignment without that
 * check.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class sort_view_MembersInjector implements MembersInjector<sort_view> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public sort_view_MembersInjector(Provider<IAppPreferencesService> _prefsProvider) {  
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<sort_view> create(Provider<IAppPreferencesService> _prefsProvider) {  
      return new sort_view_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(sort_view instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one service depends on the
    // provider's scope.
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(sort_view instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
