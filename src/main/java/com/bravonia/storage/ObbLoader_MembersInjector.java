package com.bravonia.storage;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the syvedorPrefs and bamBridge fields of an existing ObbLoader from the two providers. It
 * does not construct the loader.
 */
public final class ObbLoader_MembersInjector implements MembersInjector<ObbLoader> {
  private final Provider<IAppPreferencesService> syvedorPrefsProvider;

  private final Provider<IBamBridge> bamBridgeProvider;

  public ObbLoader_MembersInjector(
      Provider<IAppPreferencesService> syvedorPrefsProvider,
      Provider<IBamBridge> bamBridgeProvider) {
    this.syvedorPrefsProvider = syvedorPrefsProvider;
    this.bamBridgeProvider = bamBridgeProvider;
  }

  public static MembersInjector<ObbLoader> create(
      Provider<IAppPreferencesService> syvedorPrefsProvider,
      Provider<IBamBridge> bamBridgeProvider) {
    return new ObbLoader_MembersInjector(syvedorPrefsProvider, bamBridgeProvider);
  }

  @Override
  public void injectMembers(ObbLoader instance) {
    // A null instance fails here with a NullPointerException instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.syvedorPrefs = syvedorPrefsProvider.get();
    instance.bamBridge = bamBridgeProvider.get();
  }

  /**
   * Sets only syvedorPrefs and has no null check, so a null instance throws on the assignment.
   */
  public static void injectSyvedorPrefs(ObbLoader instance,
      Provider<IAppPreferencesService> syvedorPrefsProvider) {
    instance.syvedorPrefs = syvedorPrefsProvider.get();
  }

  public static void injectBamBridge(ObbLoader instance, Provider<IBamBridge> bamBridgeProvider) {
    instance.bamBridge = bamBridgeProvider.get();
  }
}
