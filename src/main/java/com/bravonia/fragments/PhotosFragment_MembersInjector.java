/*
 * Injects the preferences service into a PhotosFragment from one provider, through injectMembers,
 * which rejects a null target with NullPointerException, or through the static single-field
 * helper.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosFragment_MembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public PhotosFragment_MembersInjector(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    return new PhotosFragment_MembersInjector(_preferencesServiceProvider);
  }

  @Override
  public void injectMembers(PhotosFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get once per injection, so the provider decides whether fragments share one instance.
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  public static void inject_preferencesService(
      PhotosFragment instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
