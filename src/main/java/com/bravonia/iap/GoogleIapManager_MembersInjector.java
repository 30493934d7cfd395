/*
 * Sets GoogleIapManager's appPrefs field from a provider. create is a static factory.
 * injectMembers rejects null and calls appPrefsProvider.get() on every injection.
 */
package com.bravonia.iap;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleIapManager_MembersInjector implements MembersInjector<GoogleIapManager> {
  private final Provider<IAppPreferencesService> appPrefsProvider;

  public GoogleIapManager_MembersInjector(Provider<IAppPreferencesService> appPrefsProvider) {  
    this.appPrefsProvider = appPrefsProvider;
  }

  public static MembersInjector<GoogleIapManager> create(Provider<IAppPreferencesService> appPrefsProvider) {  
      return new GoogleIapManager_MembersInjector(appPrefsProvider);
  }

  @Override
  public void injectMembers(GoogleIapManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefs = appPrefsProvider.get();
  }

}
