/*
 * Sets the _preferencesService field of an IdentifyFragment from a Provider; this is the only
 * field it injects. Each injection calls get() again, so whether fragments share one instance
 * depends on the provider. injectMembers rejects a null fragment with a NullPointerException. The
 * static inject_preferencesService makes the same assignment without that check.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentifyFragment_MembersInjector implements MembersInjector<IdentifyFragment> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public IdentifyFragment_MembersInjector(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<IdentifyFragment> create(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    return new IdentifyFragment_MembersInjector(_preferencesServiceProvider);
  }

  @Override
  public void injectMembers(IdentifyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  public static void inject_preferencesService(
      IdentifyFragment instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
