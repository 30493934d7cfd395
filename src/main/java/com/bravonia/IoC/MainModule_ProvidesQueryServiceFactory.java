/*
 * Supplies IQueryService by calling MainModule.providesQueryService on the held module and
 * rejecting null.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.MWG.IQueryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesQueryServiceFactory implements Factory<IQueryService> {
  private final MainModule module;

  public MainModule_ProvidesQueryServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each get() opens another SqliteDataRepository and wraps it in a new DirectQueryService; this
   * factory caches nothing.
   */
  @Override
  public IQueryService get() {
    return Preconditions.checkNotNull(
        module.providesQueryService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IQueryService> create(MainModule module) {
    return new MainModule_ProvidesQueryServiceFactory(module);
  }
}
