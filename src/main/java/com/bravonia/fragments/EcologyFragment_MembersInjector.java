/*
 * Dagger members injector for EcologyFragment. It fills the package-private preferencesService
 * field from a provider, either through injectMembers with a null check or through the static
 * injectPreferencesService helper.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcologyFragment_MembersInjector implements MembersInjector<EcologyFragment> {
  private final Provider<IAppPreferencesService> preferencesServiceProvider;

  public EcologyFragment_MembersInjector(Provider<IAppPreferencesService> preferencesServiceProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  public static MembersInjector<EcologyFragment> create(
      Provider<IAppPreferencesService> preferencesServiceProvider) {
    return new EcologyFragment_MembersInjector(preferencesServiceProvider);
  }

  @Override
  public void injectMembers(EcologyFragment instance) {
    // A null target fails here with a clear message instead of at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesService = preferencesServiceProvider.get();
  }

  /**
   * The static variant has no null check, so a null instance throws NullPointerException at the
   * assignment. The provider is still asked for a value before that happens.
   */
  public static void injectPreferencesService(
      EcologyFragment instance, Provider<IAppPreferencesService> preferencesServiceProvider) {
    instance.preferencesService = preferencesServiceProvider.get();
  }
}
