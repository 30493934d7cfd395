/*
 * Fills the four @Inject fields of GoogleLoginActivity from providers held since construction.
 * Each provider is queried at injection time, so every injection gets whatever the provider
 * returns then, not a value cached here. GoogleLoginActivity reaches this through its main
 * component's inject call in onCreate.
 */
package com.bravonia.helpers;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.notes.INotesService;
import com.bravonia.storage.cloud.CloudRestService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleLoginActivity_MembersInjector implements MembersInjector<GoogleLoginActivity> {
  private final Provider<IAppPreferencesService> syveDorPrefsProvider;
  private final Provider<IFavoritesService> iFavoritesServiceProvider;
  private final Provider<INotesService> iNotesServiceProvider;
  private final Provider<CloudRestService> _serviceProvider;

  public GoogleLoginActivity_MembersInjector(Provider<IAppPreferencesService> syveDorPrefsProvider,
      Provider<IFavoritesService> iFavoritesServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {  
    this.syveDorPrefsProvider = syveDorPrefsProvider;
    this.iFavoritesServiceProvider = iFavoritesServiceProvider;
    this.iNotesServiceProvider = iNotesServiceProvider;
    this._serviceProvider = _serviceProvider;
  }

  /**
   * Static factory equal to the constructor, keeping the provider argument order: preferences,
   * favorites, notes, cloud service.
   */
  public static MembersInjector<GoogleLoginActivity> create(
      Provider<IAppPreferencesService> syveDorPrefsProvider,
      Provider<IFavoritesService> iFavoritesServiceProvider,
      Provider<INotesService> iNotesServiceProvider,
      Provider<CloudRestService> _serviceProvider) {  return new GoogleLoginActivity_MembersInjector(syveDorPrefsProvider, iFavoritesServiceProvider, iNotesServiceProvider, _serviceProvider);
  }

  @Override
  public void injectMembers(GoogleLoginActivity instance) {  
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-visible, which allows this class in the same package to assign them
    // directly.
    instance.syveDorPrefs = syveDorPrefsProvider.get();
    instance.iFavoritesService = iFavoritesServiceProvider.get();
    instance.iNotesService = iNotesServiceProvider.get();
    instance._service = _serviceProvider.get();
  }

  /**
   * The static helpers each set one field from a provider that is passed in, without touching the
   * stored providers.
   */
  public static void injectSyveDorPrefs(GoogleLoginActivity instance, Provider<IAppPreferencesService> syveDorPrefsProvider) {
    instance.syveDorPrefs = syveDorPrefsProvider.get();
  }

  public static void injectIFavoritesService(GoogleLoginActivity instance, Provider<IFavoritesService> iFavoritesServiceProvider) {
    instance.iFavoritesService = iFavoritesServiceProvider.get();
  }

  public static void injectINotesService(GoogleLoginActivity instance, Provider<INotesService> iNotesServiceProvider) {
    instance.iNotesService = iNotesServiceProvider.get();
  }
}
