/*
 * Fills SplashActivity's two @Inject fields, cloudService and prefsInjectable, from the Provider
 * objects given at construction, as a dagger MembersInjector. injectMembers rejects a null target
 * with NullPointerException, then calls get once on each provider in field order. The static
 * inject methods each set one field from a passed provider and skip the null check. Each get
 * returns whatever its provider yields, so the binding's scope decides whether instances are
 * shared.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  private final Provider<CloudRestService> cloudServiceProvider;

  private final Provider<IAppPreferencesService> prefsInjectableProvider;

  public SplashActivity_MembersInjector(
      Provider<CloudRestService> cloudServiceProvider,
      Provider<IAppPreferencesService> prefsInjectableProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
    this.prefsInjectableProvider = prefsInjectableProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<CloudRestService> cloudServiceProvider,
      Provider<IAppPreferencesService> prefsInjectableProvider) {
    return new SplashActivity_MembersInjector(cloudServiceProvider, prefsInjectableProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cloudService = cloudServiceProvider.get();
    instance.prefsInjectable = prefsInjectableProvider.get();
  }

  public static void injectCloudService(
      SplashActivity instance, Provider<CloudRestService> cloudServiceProvider) {
    instance.cloudService = cloudServiceProvider.get();
  }

  public static void injectPrefsInjectable(
      SplashActivity instance, Provider<IAppPreferencesService> prefsInjectableProvider) {
    instance.prefsInjectable = prefsInjectableProvider.get();
  }
}
