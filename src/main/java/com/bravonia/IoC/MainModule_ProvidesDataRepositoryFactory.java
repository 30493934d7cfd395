/*
 * Supplies Dagger with an IDataRepository from MainModule.providesDataRepository, and a null
 * result is turned into a NullPointerException.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesDataRepositoryFactory implements Factory<IDataRepository> {
  private final MainModule module;

  public MainModule_ProvidesDataRepositoryFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Every get() opens another SqliteDataRepository on G.getDbPath(); this factory keeps no
   * instance of its own.
   */
  @Override
  public IDataRepository get() {
    return Preconditions.checkNotNull(
        module.providesDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataRepository> create(MainModule module) {
    return new MainModule_ProvidesDataRepositoryFactory(module);
  }
}
