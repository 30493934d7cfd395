/*
 * Delivers the IapManager binding by calling MainModule.providesIapManager and turning a null
 * result into an exception.
 */
package com.bravonia.IoC;

import com.bravonia.iap.IapManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesIapManagerFactory implements Factory<IapManager> {
  private final MainModule module;

  public MainModule_ProvidesIapManagerFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each get() creates a new GoogleIapManager from Globals.getAppContext(); reuse has to come from
   * the caller's cache.
   */
  @Override
  public IapManager get() {
    return Preconditions.checkNotNull(
        module.providesIapManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IapManager> create(MainModule module) {
    return new MainModule_ProvidesIapManagerFactory(module);
  }
}
