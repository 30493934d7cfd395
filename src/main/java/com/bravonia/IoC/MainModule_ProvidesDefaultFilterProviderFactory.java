/*
 * Provides IDefaultFilterProvider to Dagger by delegating to
 * MainModule.providesDefaultFilterProvider and rejecting a null return.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesDefaultFilterProviderFactory
    implements Factory<IDefaultFilterProvider> {
  private final MainModule module;

  public MainModule_ProvidesDefaultFilterProviderFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call creates a new BuildConfigDefaultFilterProvider together with a new preferences
   * service and supported-features object.
   */
  @Override
  public IDefaultFilterProvider get() {
    return Preconditions.checkNotNull(
        module.providesDefaultFilterProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDefaultFilterProvider> create(MainModule module) {
    return new MainModule_ProvidesDefaultFilterProviderFactory(module);
  }
}
