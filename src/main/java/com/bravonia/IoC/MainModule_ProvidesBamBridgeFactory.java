/*
 * Hands Dagger an IBamBridge by delegating to MainModule.providesBamBridge and refusing a null
 * result.
 */
package com.bravonia.IoC;

import com.syveDor.SearchAPI.Bam.IBamBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesBamBridgeFactory implements Factory<IBamBridge> {
  private final MainModule module;

  public MainModule_ProvidesBamBridgeFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call constructs a new BamBridge; any sharing has to happen in whatever caches this
   * factory.
   */
  @Override
  public IBamBridge get() {
    return Preconditions.checkNotNull(
        module.providesBamBridge(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBamBridge> create(MainModule module) {
    return new MainModule_ProvidesBamBridgeFactory(module);
  }
}
