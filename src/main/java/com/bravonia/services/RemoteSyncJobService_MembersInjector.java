/*
 * Copies dependencies from four providers into the @Inject fields of RemoteSyncJobService. The
 * constructor, or the create factory, stores the providers once. injectMembers then calls get() on
 * every provider at each injection and assigns iFavService, iNotesService, prefService and
 * cloudService in that order. The static inject methods each set one field from a provider passed
 * in by the caller.
 */
package com.bravonia.services;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.INotesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteSyncJobService_MembersInjector
    implements MembersInjector<RemoteSyncJobService> {
  private final Provider<IFavoritesService> iFavServiceProvider;
  private final Provider<INotesService> iNotesServiceProvider;
  private final Provider<IAppPreferencesService> prefServiceProvider;
  private final Provider<CloudRestService> cloudServiceProvider;

  public RemoteSyncJobService_MembersInjector(
      Provider<IFavoritesService> iFavServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<IAppPreferencesService> prefServiceProvider,
      Provider<CloudRestService> cloudServiceProvider) {
    this.iFavServiceProvider = iFavServiceProvider;
    this.iNotesServiceProvider = iNotesServiceProvider;
    this.prefServiceProvider = prefServiceProvider;
    this.cloudServiceProvider = cloudServiceProvider;
  }

  public static MembersInjector<RemoteSyncJobService> create(
      Provider<IFavoritesService> iFavServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<IAppPreferencesService> prefServiceProvider,
      Provider<CloudRestService> cloudServiceProvider) {
    return new RemoteSyncJobService_MembersInjector(
        iFavServiceProvider, iNotesServiceProvider, prefServiceProvider, cloudServiceProvider);
  }

  @Override
  public void injectMembers(RemoteSyncJobService instance) {
    // A null target is rejected before any provider is asked for a value, so no provider is
    // consulted for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection; whether it returns a shared or a new object
    // depends on the provider's binding.
    instance.iFavService = iFavServiceProvider.get();
    instance.iNotesService = iNotesServiceProvider.get();
    instance.prefService = prefServiceProvider.get();
    instance.cloudService = cloudServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do not check for null, so a null instance
   * fails with a NullPointerException on the field assignment.
   */
  public static void injectIFavService(
      RemoteSyncJobService instance, Provider<IFavoritesService> iFavServiceProvider) {
    instance.iFavService = iFavServiceProvider.get();
  }

  public static void injectINotesService(
      RemoteSyncJobService instance, Provider<INotesService> iNotesServiceProvider) {
    instance.iNotesService = iNotesServiceProvider.get();
  }

  public static void injectPrefService(
      RemoteSyncJobService instance, Provider<IAppPreferencesService> prefServiceProvider) {
    instance.prefService = prefServiceProvider.get();
  }

  public static void injectCloudService(
      RemoteSyncJobService instance, Provider<CloudRestService> cloudServiceProvider) {
    instance.cloudService = cloudServiceProvider.get();
  }
}
