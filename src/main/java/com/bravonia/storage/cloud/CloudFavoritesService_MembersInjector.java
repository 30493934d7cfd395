/*
 * Sets the _service and _prefs fields of an existing CloudFavoritesService from two providers,
 * taking a fresh get() from each on every injection; it never constructs the service.
 */
package com.bravonia.storage.cloud;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudFavoritesService_MembersInjector implements MembersInjector<CloudFavoritesService> {
  private final Provider<CloudRestService> _serviceProvider;

  private final Provider<IAppPreferencesService> _prefsProvider;

  public CloudFavoritesService_MembersInjector(
      Provider<CloudRestService> _serviceProvider,
      Provider<IAppPreferencesService> _prefsProvider) {
    this._serviceProvider = _serviceProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<CloudFavoritesService> create(
      Provider<CloudRestService> _serviceProvider,
      Provider<IAppPreferencesService> _prefsProvider) {
    return new CloudFavoritesService_MembersInjector(_serviceProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(CloudFavoritesService instance) {
    // Refuses a null instance with an explicit message instead of failing on the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injectMembers call, so whether instances are shared depends
    // on the providers' scope.
    instance._service = _serviceProvider.get();
    instance._prefs = _prefsProvider.get();
  }
}
