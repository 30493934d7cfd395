/*
 * Dagger members injector that sets DriveRestStorage.prefService from a Provider. Each injection
 * calls get(), so the provider decides whether instances share one preferences service.
 */
package com.bravonia.storage.driverest;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriveRestStorage_MembersInjector
    implements MembersInjector<DriveRestStorage> {
  private final Provider<IAppPreferencesService> prefServiceProvider;

  public DriveRestStorage_MembersInjector(
      Provider<IAppPreferencesService> prefServiceProvider) {  
    this.prefServiceProvider = prefServiceProvider;
  }

  public static MembersInjector<DriveRestStorage> create(
      Provider<IAppPreferencesService> prefServiceProvider) {  
    return new DriveRestStorage_MembersInjector(prefServiceProvider);
  }

  @Override
  public void injectMembers(DriveRestStorage instance) {  
    if (instance == null) {
      // A null instance is rejected before the provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefService = prefServiceProvider.get();
  }

  public static void injectPrefService(
      DriveRestStorage instance,
      Provider<IAppPreferencesService> prefServiceProvider) {
    // The static form makes the same assignment without the null check.
    instance.prefService = prefServiceProvider.get();
  }
}
