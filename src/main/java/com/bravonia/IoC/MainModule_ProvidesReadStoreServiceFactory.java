/*
 * Provides IReadStoreService to Dagger through MainModule.providesReadStoreService and throws if
 * that method returns null.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesReadStoreServiceFactory
    implements Factory<IReadStoreService> {
  private final MainModule module;

  public MainModule_ProvidesReadStoreServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call builds a ReadStoreService over a freshly opened SqliteDataRepository, passing the
   * same true flag as the module.
   */
  @Override
  public IReadStoreService get() {
    return Preconditions.checkNotNull(
        module.providesReadStoreService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IReadStoreService> create(MainModule module) {
    return new MainModule_ProvidesReadStoreServiceFactory(module);
  }
}
