/*
 * Supplies JwtHeaderInterceptor to Dagger by calling MainModule.providesJwtHeaderInterceptor and
 * rejecting a null return.
 */
package com.bravonia.IoC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesJwtHeaderInterceptorFactory
    implements Factory<JwtHeaderInterceptor> {
  private final MainModule module;

  public MainModule_ProvidesJwtHeaderInterceptorFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call yields a new interceptor holding its own AppSharedPreferenceService, which still
   * reads the same stored token.
   */
  @Override
  public JwtHeaderInterceptor get() {
    return Preconditions.checkNotNull(
        module.providesJwtHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JwtHeaderInterceptor> create(MainModule module) {
    return new MainModule_ProvidesJwtHeaderInterceptorFactory(module);
  }
}
