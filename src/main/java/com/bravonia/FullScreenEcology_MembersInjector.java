/*
 * Fills the _preferencesService field of a FullScreenEcology from a Provider, implementing
 * Dagger's MembersInjector. injectMembers throws NullPointerException for a null target. create
 * wraps a provider in a new injector, and inject_preferencesService sets the field on a given
 * instance without the null check.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenEcology_MembersInjector implements
    MembersInjector<FullScreenEcology> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public FullScreenEcology_MembersInjector(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  @Override
  public void injectMembers(FullScreenEcology instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once, so every activity receives what the provider returns at that
    // time.
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  public static MembersInjector<FullScreenEcology> create(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    return new FullScreenEcology_MembersInjector(_preferencesServiceProvider);
  }

  public static void inject_preferencesService(
      FullScreenEcology instance,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
