/*
 * Supplies IObbLoader to Dagger by calling MainModule.providersObbLoader on the held module and
 * rejecting a null result.
 */
package com.bravonia.IoC;

import com.bravonia.storage.IObbLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidersObbLoaderFactory implements Factory<IObbLoader> {
  private final MainModule module;

  public MainModule_ProvidersObbLoaderFactory(MainModule module) {
    this.module = module;
  }

  /**
   * There is no caching here: each get() runs the provider again, and a null result throws
   * NullPointerException with this message.
   */
  @Override
  public IObbLoader get() {
    return Preconditions.checkNotNull(
        module.providersObbLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IObbLoader> create(MainModule module) {
    return new MainModule_ProvidersObbLoaderFactory(module);
  }
}
