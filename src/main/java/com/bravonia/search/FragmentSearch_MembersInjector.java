/*
 * Fills six injected fields of FragmentSearch from providers passed to the constructor or to
 * create. The fields are the filtering manager, shared preferences, app preferences, IapManager,
 * IBamBridge and the default filter provider. injectMembers rejects a null instance with
 * NullPointerException, then takes one value from each provider in a fixed order. The
 * FragmentSearch field names must match the assignments here; _defaultFilterProvider names both
 * the provider field and the fragment field it fills.
 */
package com.bravonia.search;

import android.content.SharedPreferences;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iap.IapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSearch_MembersInjector implements MembersInjector<FragmentSearch> {
  private final Provider<IFilteringManager> filteringManagerProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<IAppPreferencesService> appPrefsProvider;
  private final Provider<IapManager> iapManagerProvider;
  private final Provider<IBamBridge> bamBridgeProvider;
  private final Provider<IDefaultFilterProvider> _defaultFilterProvider;

  public FragmentSearch_MembersInjector(Provider<IFilteringManager> filteringManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<IAppPreferencesService> appPrefsProvider, Provider<IapManager> iapManagerProvider, Provider<IBamBridge> bamBridgeProvider, Provider<IDefaultFilterProvider> _defaultFilterProvider) {  
      this.filteringManagerProvider = filteringManagerProvider;
      this.sharedPreferencesProvider = sharedPreferencesProvider;
      this.appPrefsProvider = appPrefsProvider;
      this.iapManagerProvider = iapManagerProvider;
      this.bamBridgeProvider = bamBridgeProvider;
      this._defaultFilterProvider = _defaultFilterProvider;
  }

  public static MembersInjector<FragmentSearch> create(Provider<IFilteringManager> filteringManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<IAppPreferencesService> appPrefsProvider, Provider<IapManager> iapManagerProvider, Provider<IBamBridge> bamBridgeProvider, Provider<IDefaultFilterProvider> _defaultFilterProvider) {  
      return new FragmentSearch_MembersInjector(filteringManagerProvider, sharedPreferencesProvider, appPrefsProvider, iapManagerProvider, bamBridgeProvider, _defaultFilterProvider);
  }

  @Override
  public void injectMembers(FragmentSearch instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is read on every injection, so two injections may receive different objects,
    // depending on how the provider is scoped.
    instance.filteringManager = filteringManagerProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.appPrefs = appPrefsProvider.get();
    instance.iapManager = iapManagerProvider.get();
    instance.bamBridge = bamBridgeProvider.get();
    instance._defaultFilterProvider = _defaultFilterProvider.get();
  }
}
