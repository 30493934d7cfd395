/*
 * Fills the six dependency fields of an iconViewActivity from Dagger Providers. The providers are
 * held from construction, either directly or through the static create factory. Each injectMembers
 * call asks every provider for a value with get() and writes it into the matching field of the
 * given instance. The two static helpers set a single field, bamBridge or _prefs, from a Provider
 * passed in, without needing an injector object.
 */
package com.bravonia;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iap.IapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field and implements Dagger's MembersInjector contract for
 * iconViewActivity.
 */
public final class iconViewActivity_MembersInjector  implements MembersInjector<iconViewActivity> {
    /**
     * Providers are stored rather than their values, so get() runs again on every injectMembers
     * call; whether that returns a new or a shared object depends on the provider.
     */
    private final Provider<IDataRepository> dataRepositoryProvider;
    private final Provider<IReadStoreService> ireadStoreProvider;
    private final Provider<IFilteringManager> filteringManagerProvider;
    private final Provider<IapManager> iapManagerProvider;
    private final Provider<IBamBridge> bamBridgeProvider;
    private final Provider<IAppPreferencesService> _prefsProvider;

    public iconViewActivity_MembersInjector(Provider<IDataRepository> dataRepositoryProvider,
                                            Provider<IReadStoreService> ireadStoreProvider,
                                            Provider<IFilteringManager> filteringManagerProvider,
                                            Provider<IapManager> iapManagerProvider,
                                            Provider<IBamBridge> bamBridgeProvider,
                                            Provider<IAppPreferencesService> _prefsProvider) {


        this.dataRepositoryProvider = dataRepositoryProvider;
        this.ireadStoreProvider = ireadStoreProvider;
        this.filteringManagerProvider = filteringManagerProvider;
        this.iapManagerProvider = iapManagerProvider;
        this.bamBridgeProvider = bamBridgeProvider;
        this._prefsProvider = _prefsProvider;
    }

    /**
     * Only forwards the six providers to the constructor, in the same order.
     */
    public static MembersInjector<iconViewActivity> create(
            Provider<IDataRepository> dataRepositoryProvider,
            Provider<IReadStoreService> ireadStoreProvider,
            Provider<IFilteringManager> filteringManagerProvider,
            Provider<IapManager> iapManagerProvider,
            Provider<IBamBridge> bamBridgeProvider,
            Provider<IAppPreferencesService> _prefsProvider) {
        return new iconViewActivity_MembersInjector(
                dataRepositoryProvider,
                ireadStoreProvider,
                filteringManagerProvider,
                iapManagerProvider,
                bamBridgeProvider,
                _prefsProvider);
    }

    @Override
    public void injectMembers(iconViewActivity instance) {
        // A null instance fails at once with an explicit message, before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in a fixed order with one get() each; if a get() throws, the fields
        // before it are already set and the later ones keep their old values.
        instance.dataRepository = dataRepositoryProvider.get();
        instance.ireadStore = ireadStoreProvider.get();
        instance.filteringManager = filteringManagerProvider.get();
        instance.iapManager = iapManagerProvider.get();

        instance.bamBridge = bamBridgeProvider.get();
        instance._prefs = _prefsProvider.get();
    }

    /**
     * Sets only bamBridge with a single get(); there is no null check, so a null instance or
     * provider throws NullPointerException here.
     */
    public static void injectBamBridge(iconViewActivity instance, Provider<IBamBridge> bamBridgeProvider) {
        instance.bamBridge =  bamBridgeProvider.get();
    }

    /**
     * Sets only _prefs from the given provider, with the same lack of null checks as
     * injectBamBridge.
     */
    public static void inject_prefs (iconViewActivity instance, Provider<IAppPreferencesService> _prefs) {
        instance._prefs =  _prefs.get();
    }
}
