/*
 * Supplies SharedPreferences by calling MainModule.providesSharedPreferences and refusing a null
 * result.
 */
package com.bravonia.IoC;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final MainModule module;

  public MainModule_ProvidesSharedPreferencesFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Repeated get() calls are cheap to share because Android hands back one SharedPreferences
   * object per name, G.APP_NAME here, within a process.
   */
  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(MainModule module) {
    return new MainModule_ProvidesSharedPreferencesFactory(module);
  }
}
