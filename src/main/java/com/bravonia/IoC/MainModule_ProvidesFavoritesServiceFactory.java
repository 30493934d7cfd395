/*
 * Supplies IFavoritesService by calling MainModule.providesFavoritesService on the module given at
 * construction, and a null result is rejected.
 */
package com.bravonia.IoC;

import com.bravonia.favorites.IFavoritesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesFavoritesServiceFactory implements Factory<IFavoritesService> {
  private final MainModule module;

  public MainModule_ProvidesFavoritesServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each get() builds the legacy and file repositories, FavoritesService and its cloud-sync
   * wrapper from scratch.
   */
  @Override
  public IFavoritesService get() {
    return Preconditions.checkNotNull(
        module.providesFavoritesService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFavoritesService> create(MainModule module) {
    return new MainModule_ProvidesFavoritesServiceFactory(module);
  }
}
