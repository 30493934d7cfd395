/*
 * Fills LocalDatabaseActivity's injected preferences and OBB loader fields from two providers.
 * Each injection asks the matching provider for a value at that moment, so whether instances share
 * a value depends on how the provider is scoped.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.storage.IObbLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalDatabaseActivity_MembersInjector
    implements MembersInjector<LocalDatabaseActivity> {
  private final Provider<IAppPreferencesService> _syvedorPrefsProvider;

  private final Provider<IObbLoader> _obbLoaderProvider;

  public LocalDatabaseActivity_MembersInjector(
      Provider<IAppPreferencesService> _syvedorPrefsProvider,
      Provider<IObbLoader> _obbLoaderProvider) {
    this._syvedorPrefsProvider = _syvedorPrefsProvider;
    this._obbLoaderProvider = _obbLoaderProvider;
  }

  public static MembersInjector<LocalDatabaseActivity> create(
      Provider<IAppPreferencesService> _syvedorPrefsProvider,
      Provider<IObbLoader> _obbLoaderProvider) {
    return new LocalDatabaseActivity_MembersInjector(_syvedorPrefsProvider, _obbLoaderProvider);
  }

  @Override
  public void injectMembers(LocalDatabaseActivity instance) {
    // Rejects a null target with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._syvedorPrefs = _syvedorPrefsProvider.get();
    instance._obbLoader = _obbLoaderProvider.get();
  }

  /**
   * Per-field entry points that do the same assignment as injectMembers but without the null
   * check.
   */
  public static void inject_syvedorPrefs(
      LocalDatabaseActivity instance,
      Provider<IAppPreferencesService> _syvedorPrefsProvider) {
    instance._syvedorPrefs = _syvedorPrefsProvider.get();
  }

  public static void inject_obbLoader(
      LocalDatabaseActivity instance,
      Provider<IObbLoader> _obbLoaderProvider) {
    instance._obbLoader = _obbLoaderProvider.get();
  }
}
