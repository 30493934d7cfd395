/*
 * Fills the preference-service field of a NetworkConnectivityChangeReceiver from a Provider.
 * injectMembers rejects a null receiver before assigning. The static injectPrefService assigns
 * from whatever provider it is handed.
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkConnectivityChangeReceiver_MembersInjector implements MembersInjector<NetworkConnectivityChangeReceiver> {
  private final Provider<IAppPreferencesService> prefServiceProvider;

  public NetworkConnectivityChangeReceiver_MembersInjector(
      Provider<IAppPreferencesService> prefServiceProvider) {
    this.prefServiceProvider = prefServiceProvider;
  }

  public static MembersInjector<NetworkConnectivityChangeReceiver> create(
      Provider<IAppPreferencesService> prefServiceProvider) {
    return new NetworkConnectivityChangeReceiver_MembersInjector(prefServiceProvider);
  }

  @Override
  public void injectMembers(NetworkConnectivityChangeReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider alone decides whether receivers share
    // one preferences service or each gets a new one.
    instance.prefService = prefServiceProvider.get();
  }

  public static void injectPrefService(NetworkConnectivityChangeReceiver instance,
      Provider<IAppPreferencesService> prefServiceProvider) {
    // Unlike injectMembers, this has no explicit null check, so a null instance fails on the field
    // write itself.
    instance.prefService = prefServiceProvider.get();
  }
}
