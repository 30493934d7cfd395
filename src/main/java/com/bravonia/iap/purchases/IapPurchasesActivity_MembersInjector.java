/*
 * Fills the four @Inject fields of IapPurchasesActivity, taking one value from each provider on
 * every injectMembers call. The static create method builds the same injector as the constructor.
 * Whether activities share instances depends on what each provider returns.
 */
package com.bravonia.iap.purchases;

import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.iap.IapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapPurchasesActivity_MembersInjector
    implements MembersInjector<IapPurchasesActivity> {
  /**
   * Providers are kept rather than values, so nothing is fetched until injectMembers runs.
   */
  private final Provider<IapManager> _iapManagerProvider;

  private final Provider<IAppPreferencesService> _prefsProvider;

  private final Provider<ISupportedFeaturesByDatabase> _supportedFeaturesProvider;

  private final Provider<IFilteringManager> _filteringManagerProvider;

  public IapPurchasesActivity_MembersInjector(
      Provider<IapManager> _iapManagerProvider,
      Provider<IAppPreferencesService> _prefsProvider,
      Provider<ISupportedFeaturesByDatabase> _supportedFeaturesProvider,
      Provider<IFilteringManager> _filteringManagerProvider) {
    this._iapManagerProvider = _iapManagerProvider;
    this._prefsProvider = _prefsProvider;
    this._supportedFeaturesProvider = _supportedFeaturesProvider;
    this._filteringManagerProvider = _filteringManagerProvider;
  }

  public static MembersInjector<IapPurchasesActivity> create(
      Provider<IapManager> _iapManagerProvider,
      Provider<IAppPreferencesService> _prefsProvider,
      Provider<ISupportedFeaturesByDatabase> _supportedFeaturesProvider,
      Provider<IFilteringManager> _filteringManagerProvider) {
    return new IapPurchasesActivity_MembersInjector(
        _iapManagerProvider, _prefsProvider, _supportedFeaturesProvider, _filteringManagerProvider);
  }

  @Override
  public void injectMembers(IapPurchasesActivity instance) {
    // Rejects a null target before any provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's init() needs _iapManager and _supportedFeatures from here, so injection must
    // finish before it runs.
    instance._iapManager = _iapManagerProvider.get();
    instance._prefs = _prefsProvider.get();
    instance._supportedFeatures = _supportedFeaturesProvider.get();
    instance._filteringManager = _filteringManagerProvider.get();
  }
}
