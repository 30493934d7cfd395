/*
 * Supplies the IAppPreferencesService to Dagger. Each get call runs MainModule's
 * providesiBirdPreferencesService again, and a null result becomes a NullPointerException with the
 * message below, so callers never receive null. The static create wraps a module in a new factory.
 */
package com.bravonia.IoC;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesiBirdPreferencesServiceFactory implements Factory<IAppPreferencesService> {
  private final MainModule module;

  public MainModule_ProvidesiBirdPreferencesServiceFactory(MainModule module) {  
    this.module = module;
  }

  @Override 
  public IAppPreferencesService get() {  
    return Preconditions.checkNotNull(module.providesiBirdPreferencesService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAppPreferencesService> create(MainModule module) {
    return new MainModule_ProvidesiBirdPreferencesServiceFactory(module);
  }
}
