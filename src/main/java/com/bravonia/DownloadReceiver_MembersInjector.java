/*
 * Fills DownloadReceiver's injected preferences field. injectMembers pulls a value from the
 * provider on every call, and the static helper does the same for a given receiver and provider
 * without the null check.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadReceiver_MembersInjector implements MembersInjector<DownloadReceiver> {
  private final Provider<IAppPreferencesService> prefServiceProvider;

  public DownloadReceiver_MembersInjector(
      Provider<IAppPreferencesService> prefServiceProvider) {  
    this.prefServiceProvider = prefServiceProvider;
  }

  public static MembersInjector<DownloadReceiver> create(
      Provider<IAppPreferencesService> prefServiceProvider) {  
    return new DownloadReceiver_MembersInjector(prefServiceProvider);
  }

  @Override
  public void injectMembers(DownloadReceiver instance) {  
    if (instance == null) {
      // A null target fails here, before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefService = prefServiceProvider.get();
  }

  public static void injectPrefService(
      DownloadReceiver instance, Provider<IAppPreferencesService> prefServiceProvider) {    
    instance.prefService = prefServiceProvider.get();
  }
}
