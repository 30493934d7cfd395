/*
 * Fills the three @Inject fields of a TimeOfDayFragment for Dagger, taking each value from its
 * matching Provider. injectMembers sets all three in one call, and the static helpers set one
 * field each. Values are fetched at injection time, not when the injector is built, so the fields
 * are only as current as the last injection.
 */
package com.bravonia.fragments;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeOfDayFragment_MembersInjector implements MembersInjector<TimeOfDayFragment> {
  private final Provider<IAppPreferencesService> _preferencesServiceProvider;

  private final Provider<IReadStoreService> _readStoreServiceProvider;

  private final Provider<ISupportedFeaturesByDatabase> _supportedFeaturesByDatabaseProvider;

  public TimeOfDayFragment_MembersInjector(
      Provider<IAppPreferencesService> _preferencesServiceProvider,
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<ISupportedFeaturesByDatabase> _supportedFeaturesByDatabaseProvider) {
    this._preferencesServiceProvider = _preferencesServiceProvider;
    this._readStoreServiceProvider = _readStoreServiceProvider;
    this._supportedFeaturesByDatabaseProvider = _supportedFeaturesByDatabaseProvider;
  }

  /**
   * Static factory equal to the constructor; the injector keeps no state beyond the three
   * providers.
   */
  public static MembersInjector<TimeOfDayFragment> create(
      Provider<IAppPreferencesService> _preferencesServiceProvider,
      Provider<IReadStoreService> _readStoreServiceProvider,
      Provider<ISupportedFeaturesByDatabase> _supportedFeaturesByDatabaseProvider) {
    return new TimeOfDayFragment_MembersInjector(
        _preferencesServiceProvider,
        _readStoreServiceProvider,
        _supportedFeaturesByDatabaseProvider);
  }

  @Override
  public void injectMembers(TimeOfDayFragment instance) {
    // A null fragment is rejected up front with a clear message, before any field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked anew on every injection, so whether fragments share a service
    // instance depends on that provider.
    instance._preferencesService = _preferencesServiceProvider.get();
    instance._readStoreService = _readStoreServiceProvider.get();
    instance._supportedFeaturesByDatabase = _supportedFeaturesByDatabaseProvider.get();
  }

  /**
   * Sets a single field from its provider without building an injector. There is no null check on
   * instance here, so a null gives a NullPointerException at the assignment.
   */
  public static void inject_preferencesService(
      TimeOfDayFragment instance, Provider<IAppPreferencesService> _preferencesServiceProvider) {
    instance._preferencesService = _preferencesServiceProvider.get();
  }

  public static void inject_readStoreService(
      TimeOfDayFragment instance, Provider<IReadStoreService> _readStoreServiceProvider) {
    instance._readStoreService = _readStoreServiceProvider.get();
  }

  public static void inject_supportedFeaturesByDatabase(
      TimeOfDayFragment instance,
      Provider<ISupportedFeaturesByDatabase> _supportedFeaturesByDatabaseProvider) {
    instance._supportedFeaturesByDatabase = _supportedFeaturesByDatabaseProvider.get();
  }
}
