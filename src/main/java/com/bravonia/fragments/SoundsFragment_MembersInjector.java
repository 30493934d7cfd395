/*
 * Dagger members injector for SoundsFragment that fills its three @Inject fields from the
 * providers given at construction. injectMembers sets every field at once and rejects a null
 * instance, while each static helper sets a single field from a passed provider. SoundsFragment
 * calls inject(this) in onCreateView, which must happen before it reads ireadStore.
 */
package com.bravonia.fragments;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundsFragment_MembersInjector implements MembersInjector<SoundsFragment> {
  private final Provider<IDataRepository> dataRepositoryProvider;

  private final Provider<IReadStoreService> ireadStoreProvider;

  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  public SoundsFragment_MembersInjector(
      Provider<IDataRepository> dataRepositoryProvider,
      Provider<IReadStoreService> ireadStoreProvider,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.ireadStoreProvider = ireadStoreProvider;
    this._preferencesServiceProvider = _preferencesServiceProvider;
  }

  public static MembersInjector<SoundsFragment> create(
      Provider<IDataRepository> dataRepositoryProvider,
      Provider<IReadStoreService> ireadStoreProvider,
      Provider<IAppPreferencesService> _preferencesServiceProvider) {
    return new SoundsFragment_MembersInjector(
        dataRepositoryProvider, ireadStoreProvider, _preferencesServiceProvider);
  }

  /**
   * Each provider's get() is called once per injection, so the provider's scope decides whether
   * instances are shared.
   */
  @Override
  public void injectMembers(SoundsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataRepositoryProvider.get();
    instance.ireadStore = ireadStoreProvider.get();
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  /**
   * These static helpers set one field each and do no null check on the instance.
   */
  public static void injectDataRepository(
      SoundsFragment instance, Provider<IDataRepository> dataRepositoryProvider) {
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static void injectIreadStore(
      SoundsFragment instance, Provider<IReadStoreService> ireadStoreProvider) {
    instance.ireadStore = ireadStoreProvider.get();
  }

  public static void inject_preferencesService(
      SoundsFragment instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }
}
