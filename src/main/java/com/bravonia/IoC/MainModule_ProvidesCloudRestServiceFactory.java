/*
 * Gives Dagger the CloudRestService proxy by calling MainModule.providesCloudRestService and
 * failing fast if it returns null.
 */
package com.bravonia.IoC;

import com.bravonia.storage.cloud.CloudRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesCloudRestServiceFactory implements Factory<CloudRestService> {
  private final MainModule module;

  public MainModule_ProvidesCloudRestServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each get() builds a fresh OkHttp client, Retrofit instance and single-thread callback
   * executor, so callers should reuse the result.
   */
  @Override
  public CloudRestService get() {
    return Preconditions.checkNotNull(
        module.providesCloudRestService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudRestService> create(MainModule module) {
    return new MainModule_ProvidesCloudRestServiceFactory(module);
  }
}
