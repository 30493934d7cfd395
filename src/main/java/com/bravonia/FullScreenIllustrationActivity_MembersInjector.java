/*
 * Dagger MembersInjector that fills FullScreenIllustrationActivity's _preferencesService field
 * from a held Provider, taking a fresh provider.get() value on each injection.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenIllustrationActivity_MembersInjector implements MembersInjector<FullScreenIllustrationActivity> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public FullScreenIllustrationActivity_MembersInjector(Provider<IAppPreferencesService> _preferencesServiceProvider) {  
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<FullScreenIllustrationActivity> create(Provider<IAppPreferencesService> _preferencesServiceProvider) {  
      return new FullScreenIllustrationActivity_MembersInjector(_preferencesServiceProvider);
  }

  @Override
  public void injectMembers(FullScreenIllustrationActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  /**
   * Static variant for a caller holding its own provider; it has no null check, so a null instance
   * fails on the field write instead.
   */
  public static void inject_preferencesService(FullScreenIllustrationActivity instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {  
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
