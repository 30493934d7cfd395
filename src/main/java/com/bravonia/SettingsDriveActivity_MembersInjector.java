/*
 * Fills SettingsDriveActivity's injected fields from four javax.inject providers given at
 * construction. injectMembers rejects a null activity with a NullPointerException. Otherwise it
 * calls get() on each provider and assigns the result to the matching field. The static inject
 * methods each set a single field from a provider the caller passes in. Each field is filled by
 * calling get() at injection time, so whether the activity shares an instance with other objects
 * depends on how that provider is bound.
 */
package com.bravonia;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.INotesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsDriveActivity_MembersInjector
    implements MembersInjector<SettingsDriveActivity> {
  private final Provider<IAppPreferencesService> syveDorPrefsProvider;

  private final Provider<IFavoritesService> iFavoritesServiceProvider;

  private final Provider<INotesService> iNotesServiceProvider;

  private final Provider<CloudRestService> _serviceProvider;

  public SettingsDriveActivity_MembersInjector(
      Provider<IAppPreferencesService> syveDorPrefsProvider,
      Provider<IFavoritesService> iFavoritesServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {
    this.syveDorPrefsProvider = syveDorPrefsProvider;
    this.iFavoritesServiceProvider = iFavoritesServiceProvider;
    this.iNotesServiceProvider = iNotesServiceProvider;
    this._serviceProvider = _serviceProvider;
  }

  /**
   * Static factory; gives the same result as calling the constructor with these providers.
   */
  public static MembersInjector<SettingsDriveActivity> create(
      Provider<IAppPreferencesService> syveDorPrefsProvider,
      Provider<IFavoritesService> iFavoritesServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {
    return new SettingsDriveActivity_MembersInjector(
        syveDorPrefsProvider, iFavoritesServiceProvider, iNotesServiceProvider, _serviceProvider);
  }

  @Override
  public void injectMembers(SettingsDriveActivity instance) {
    // The check runs first, so no field is touched when the instance is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is set from its own provider and none of them reads another field, so the order
    // of these assignments has no effect.
    instance.syveDorPrefs = syveDorPrefsProvider.get();
    instance.iFavoritesService = iFavoritesServiceProvider.get();
    instance.iNotesService = iNotesServiceProvider.get();
    instance._service = _serviceProvider.get();
  }

  public static void injectSyveDorPrefs(
      SettingsDriveActivity instance, Provider<IAppPreferencesService> syveDorPrefsProvider) {
    instance.syveDorPrefs = syveDorPrefsProvider.get();
  }

  public static void injectIFavoritesService(
      SettingsDriveActivity instance, Provider<IFavoritesService> iFavoritesServiceProvider) {
    instance.iFavoritesService = iFavoritesServiceProvider.get();
  }

  public static void injectINotesService(
      SettingsDriveActivity instance, Provider<INotesService> iNotesServiceProvider) {
    instance.iNotesService = iNotesServiceProvider.get();
  }
}
