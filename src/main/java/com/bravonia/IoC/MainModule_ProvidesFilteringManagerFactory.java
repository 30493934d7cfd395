/*
 * Hands Dagger an IFilteringManager from MainModule.providesFilteringManager and throws if that
 * method returns null.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.MWG.IFilteringManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesFilteringManagerFactory
    implements Factory<IFilteringManager> {
  private final MainModule module;

  public MainModule_ProvidesFilteringManagerFactory(MainModule module) {
    this.module = module;
  }

  /**
   * One call builds the whole chain anew: two data repositories, a query service, a BamBridge and
   * a filter provider.
   */
  @Override
  public IFilteringManager get() {
    return Preconditions.checkNotNull(
        module.providesFilteringManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFilteringManager> create(MainModule module) {
    return new MainModule_ProvidesFilteringManagerFactory(module);
  }
}
