/*
 * Sets FaqActivity's injected preferences field from a provider. injectMembers rejects a null
 * activity, while the static inject_prefs assigns the field directly for a supplied activity and
 * provider.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public FaqActivity_MembersInjector(Provider<IAppPreferencesService> _prefsProvider) {  
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<FaqActivity> create(
      Provider<IAppPreferencesService> _prefsProvider) {  
    return new FaqActivity_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(FaqActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so the provider decides whether instances are shared or
    // new.
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(
      FaqActivity instance, Provider<IAppPreferencesService> _prefsProvider) {    
    instance._prefs = _prefsProvider.get();
  }
}
