/*
 * Provides INotesService by delegating to MainModule.providesNotesService and failing with a
 * NullPointerException on null.
 */
package com.bravonia.IoC;

import com.bravonia.notes.INotesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesNotesServiceFactory implements Factory<INotesService> {
  private final MainModule module;

  public MainModule_ProvidesNotesServiceFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each get() rebuilds the legacy and file notes repositories, the migrating service and the
   * cloud-sync wrapper.
   */
  @Override
  public INotesService get() {
    return Preconditions.checkNotNull(
        module.providesNotesService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INotesService> create(MainModule module) {
    return new MainModule_ProvidesNotesServiceFactory(module);
  }
}
