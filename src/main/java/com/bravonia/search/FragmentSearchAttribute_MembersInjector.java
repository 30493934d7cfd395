/*
 * Fills the three injected fields of FragmentSearchAttribute from providers given at construction,
 * whether built through create or the constructor. Each injectMembers call takes one value from
 * each provider and assigns it. A null instance is rejected with NullPointerException before any
 * provider is read.
 */
package com.bravonia.search;

import android.content.SharedPreferences;

import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSearchAttribute_MembersInjector implements MembersInjector<FragmentSearchAttribute> {
  private final Provider<IFilteringManager> filteringManagerProvider;
  private final Provider<SharedPreferences> sharedPrefsProvider;
  private final Provider<IAppPreferencesService> appPrefsProvider;

  public FragmentSearchAttribute_MembersInjector(Provider<IFilteringManager> filteringManagerProvider, Provider<SharedPreferences> sharedPrefsProvider, Provider<IAppPreferencesService> appPrefsProvider) {  
      this.filteringManagerProvider = filteringManagerProvider;
      this.sharedPrefsProvider = sharedPrefsProvider;
      this.appPrefsProvider = appPrefsProvider;
  }

  public static MembersInjector<FragmentSearchAttribute> create(Provider<IFilteringManager> filteringManagerProvider, Provider<SharedPreferences> sharedPrefsProvider, Provider<IAppPreferencesService> appPrefsProvider) {  
      return new FragmentSearchAttribute_MembersInjector(filteringManagerProvider, sharedPrefsProvider, appPrefsProvider);
  }

  @Override
  public void injectMembers(FragmentSearchAttribute instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked anew on every call; whether the same object comes back depends on how
    // the provider is scoped.
    instance.filteringManager = filteringManagerProvider.get();
    instance.sharedPrefs = sharedPrefsProvider.get();
    instance.appPrefs = appPrefsProvider.get();
  }
}
