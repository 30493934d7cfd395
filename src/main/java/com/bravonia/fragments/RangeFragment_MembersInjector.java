/*
 * Fills the _preferencesService field of a RangeFragment from a Provider held since construction.
 * create is a static factory around the constructor. injectMembers rejects a null fragment and
 * then assigns the field, while inject_preferencesService assigns from a caller-supplied provider
 * with no null check.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RangeFragment_MembersInjector implements MembersInjector<RangeFragment> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public RangeFragment_MembersInjector(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<RangeFragment> create(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    return new RangeFragment_MembersInjector(_preferencesServiceProvider);
  }

  @Override
  public void injectMembers(RangeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share one service instance depends
    // on how the provider is scoped.
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  public static void inject_preferencesService(
      RangeFragment instance,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
