/*
 * Fills the four injected service fields of a RemoteSyncService (favorites, notes, preferences and
 * cloud REST) from their Providers. create and the constructor only keep the providers.
 * injectMembers checks for a null service and then assigns all four fields, calling each provider
 * once. The static per-field helpers set a single field from the provider they are given, with no
 * null check.
 */
package com.bravonia;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.INotesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteSyncService_MembersInjector implements MembersInjector<RemoteSyncService> {
  private final Provider<IFavoritesService> iFavServiceProvider;

  private final Provider<INotesService> iNotesServiceProvider;

  private final Provider<IAppPreferencesService> prefServiceProvider;

  private final Provider<CloudRestService> cloudServiceProvider;

  /**
   * Holds the providers only; nothing is requested from them until injection.
   */
  public RemoteSyncService_MembersInjector(
      Provider<IFavoritesService> iFavServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<IAppPreferencesService> prefServiceProvider,
      Provider<CloudRestService> cloudServiceProvider) {
    this.iFavServiceProvider = iFavServiceProvider;
    this.iNotesServiceProvider = iNotesServiceProvider;
    this.prefServiceProvider = prefServiceProvider;
    this.cloudServiceProvider = cloudServiceProvider;
  }

  public static MembersInjector<RemoteSyncService> create(
      Provider<IFavoritesService> iFavServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<IAppPreferencesService> prefServiceProvider,
      Provider<CloudRestService> cloudServiceProvider) {
    return new RemoteSyncService_MembersInjector(
        iFavServiceProvider, iNotesServiceProvider, prefServiceProvider, cloudServiceProvider);
  }

  @Override
  public void injectMembers(RemoteSyncService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order: favorites, notes, preferences, then cloud. If a provider
    // throws, the fields after it keep their old values.
    instance.iFavService = iFavServiceProvider.get();
    instance.iNotesService = iNotesServiceProvider.get();
    instance.prefService = prefServiceProvider.get();
    // cloudService is what RemoteSyncService.onCreate passes to PeriodicSyncChecker, so it must be
    // injected before that call.
    instance.cloudService = cloudServiceProvider.get();
  }

  /**
   * Each static helper fetches a fresh value from the given provider and sets one field, leaving
   * the other three as they are.
   */
  public static void injectIFavService(RemoteSyncService instance,
      Provider<IFavoritesService> iFavServiceProvider) {
    instance.iFavService = iFavServiceProvider.get();
  }

  public static void injectINotesService(RemoteSyncService instance,
      Provider<INotesService> iNotesServiceProvider) {
    instance.iNotesService = iNotesServiceProvider.get();
  }

  public static void injectPrefService(RemoteSyncService instance,
      Provider<IAppPreferencesService> prefServiceProvider) {
    instance.prefService = prefServiceProvider.get();
  }

  public static void injectCloudService(RemoteSyncService instance,
      Provider<CloudRestService> cloudServiceProvider) {
    instance.cloudService = cloudServiceProvider.get();
  }
}
