/*
 * Supplies the ISupportedFeaturesByDatabase instance to Dagger. Each get call asks MainModule's
 * providesSupportedFeaturesByDatabase again and turns a null result into a NullPointerException
 * with the message below. The static create builds the factory around a module.
 */
package com.bravonia.IoC;

import com.bravonia.helpers.ISupportedFeaturesByDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesSupportedFeaturesByDatabaseFactory implements Factory<ISupportedFeaturesByDatabase> {
  private final MainModule module;

  public MainModule_ProvidesSupportedFeaturesByDatabaseFactory(MainModule module) {  
    this.module = module;
  }

  @Override 
  public ISupportedFeaturesByDatabase get() {  
    return Preconditions.checkNotNull(module.providesSupportedFeaturesByDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISupportedFeaturesByDatabase> create(MainModule module) {
    return new MainModule_ProvidesSupportedFeaturesByDatabaseFactory(module);
  }
}
