/*
 * Gives Dagger an IPhotosService from MainModule.providesPhotoService and rejects a null result
 * with the message below.
 */
package com.bravonia.IoC;

import com.bravonia.myphotos.IPhotosService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesPhotoServiceFactory implements Factory<IPhotosService> {
  private final MainModule module;

  public MainModule_ProvidesPhotoServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call wraps a new LocalPhotosRepository on the private "syveDor Photos" directory in a new
   * PhotosService.
   */
  @Override
  public IPhotosService get() {
    return Preconditions.checkNotNull(
        module.providesPhotoService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPhotosService> create(MainModule module) {
    return new MainModule_ProvidesPhotoServiceFactory(module);
  }
}
