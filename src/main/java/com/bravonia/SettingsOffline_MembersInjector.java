/*
 * Fills SettingsOffline's preferences field and _service field from two providers. injectMembers
 * throws a NullPointerException for a null instance; otherwise it calls get() on each provider and
 * assigns the result. create builds the injector from the same providers, and the static helper
 * sets only the preferences field.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsOffline_MembersInjector implements MembersInjector<SettingsOffline> {
  private final Provider<IAppPreferencesService> appPreferencesServiceProvider;

  private final Provider<CloudRestService> _serviceProvider;

  public SettingsOffline_MembersInjector(
      Provider<IAppPreferencesService> appPreferencesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {
    this.appPreferencesServiceProvider = appPreferencesServiceProvider;
    this._serviceProvider = _serviceProvider;
  }

  public static MembersInjector<SettingsOffline> create(
      Provider<IAppPreferencesService> appPreferencesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {
    return new SettingsOffline_MembersInjector(appPreferencesServiceProvider, _serviceProvider);
  }

  @Override
  public void injectMembers(SettingsOffline instance) {
    // The check runs before any provider is asked for a value, so a null instance leaves the
    // providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreferencesService = appPreferencesServiceProvider.get();
    instance._service = _serviceProvider.get();
  }

  public static void injectAppPreferencesService(
      SettingsOffline instance, Provider<IAppPreferencesService> appPreferencesServiceProvider) {
    instance.appPreferencesService = appPreferencesServiceProvider.get();
  }
}
