/*
 * Dagger members injector that fills the _appPreferencesService field of
 * SupportedFeaturesByDatabase from a provider. It does this through injectMembers, which rejects a
 * null instance, or through the static inject_appPreferencesService helper.
 */
package com.bravonia.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportedFeaturesByDatabase_MembersInjector
    implements MembersInjector<SupportedFeaturesByDatabase> {
  private final Provider<IAppPreferencesService> _appPreferencesServiceProvider;

  public SupportedFeaturesByDatabase_MembersInjector(Provider<IAppPreferencesService> _appPreferencesServiceProvider) {  
    this._appPreferencesServiceProvider = _appPreferencesServiceProvider;
  }

  @Override
  public void injectMembers(
      SupportedFeaturesByDatabase instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called on every injection, so whether instances share one service depends on
    // the provider's binding scope.
    instance._appPreferencesService =
        _appPreferencesServiceProvider.get();
  }

  public static MembersInjector<SupportedFeaturesByDatabase> create(
      Provider<IAppPreferencesService> _appPreferencesServiceProvider) {  
    return new SupportedFeaturesByDatabase_MembersInjector(_appPreferencesServiceProvider);
  }

  /**
   * Unlike injectMembers, this helper performs no null check on instance.
   */
  public static void inject_appPreferencesService(
      SupportedFeaturesByDatabase instance,
      Provider<IAppPreferencesService> _appPreferencesServiceProvider) {
    instance._appPreferencesService =
        _appPreferencesServiceProvider.get();
  }
}
