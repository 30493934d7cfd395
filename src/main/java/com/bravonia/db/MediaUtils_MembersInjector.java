/*
 * Sets MediaUtils' two injected fields from Dagger providers. The instance method fills both
 * fields, and each static helper fills one. get() is called on each provider every time a field is
 * set.
 */
package com.bravonia.db;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaUtils_MembersInjector implements MembersInjector<MediaUtils> {
  private final Provider<IAppPreferencesService> prefsInjectableProvider;
  private final Provider<CloudRestService> cloudServiceProvider;

  public MediaUtils_MembersInjector(Provider<IAppPreferencesService> prefsInjectableProvider, Provider<CloudRestService> cloudServiceProvider) {  
    this.prefsInjectableProvider = prefsInjectableProvider;
    this.cloudServiceProvider = cloudServiceProvider;
  }

  public static MembersInjector<MediaUtils> create(Provider<IAppPreferencesService> prefsInjectableProvider, Provider<CloudRestService> cloudServiceProvider) {  
      return new MediaUtils_MembersInjector(prefsInjectableProvider, cloudServiceProvider);
  }

  @Override
  public void injectMembers(MediaUtils instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsInjectable = prefsInjectableProvider.get();
    instance.cloudService = cloudServiceProvider.get();
  }

  /**
   * Sets only the preferences field, leaving cloudService as it was.
   */
  public static void injectPrefsInjectable(MediaUtils instance, Provider<IAppPreferencesService> prefsInjectableProvider) {
    instance.prefsInjectable = prefsInjectableProvider.get();
  }

  /**
   * Sets only the cloud service field, leaving prefsInjectable as it was.
   */
  public static void injectCloudService(MediaUtils instance, Provider<CloudRestService> cloudServiceProvider) {
    instance.cloudService = cloudServiceProvider.get();
  }
}
