/*
 * Fills BamActivity's filteringManager and prefs fields from two providers, taking a fresh get()
 * from each on every injectMembers call. create wraps the providers in a new injector, and the two
 * static methods set a single field for callers that need only one.
 */
package com.bravonia;

import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BamActivity_MembersInjector implements MembersInjector<BamActivity> {
  private final Provider<IFilteringManager> filteringManagerProvider;
  private final Provider<IAppPreferencesService> prefsProvider;

  public BamActivity_MembersInjector(
      Provider<IFilteringManager> filteringManagerProvider,
      Provider<IAppPreferencesService> prefsProvider) {
    this.filteringManagerProvider = filteringManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BamActivity> create(
      Provider<IFilteringManager> filteringManagerProvider,
      Provider<IAppPreferencesService> prefsProvider) {
    return new BamActivity_MembersInjector(filteringManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BamActivity instance) {
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field order does not matter here, since neither field reads the other.
    instance.filteringManager = filteringManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static void injectFilteringManager(
      BamActivity instance, Provider<IFilteringManager> filteringManagerProvider) {
    instance.filteringManager = filteringManagerProvider.get();
  }

  public static void injectPrefs(
      BamActivity instance, Provider<IAppPreferencesService> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
