/*
 * Dagger members injector that fills the four @Inject fields of AddFavoritesActivity from
 * providers. create builds one from the providers, and injectMembers assigns all four fields by
 * calling each provider's get. The static helpers set one field at a time in the same way. Because
 * the fields are written directly, they must stay non-private and in this package.
 */
package com.bravonia;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFavoritesActivity_MembersInjector implements
        MembersInjector<AddFavoritesActivity> {
    private final Provider<IFavoritesService> _favoritesServiceProvider;
    private final Provider<IBamBridge> bamBridgeProvider;
    private final Provider<IAppPreferencesService> _prefsProvider;
    private final Provider<IDefaultFilterProvider> _defaultFilterProvider;

    public AddFavoritesActivity_MembersInjector(
            Provider<IFavoritesService> _favoritesServiceProvider,
            Provider<IBamBridge> bamBridgeProvider,
            Provider<IAppPreferencesService> _prefsProvider,
            Provider<IDefaultFilterProvider> _defaultFilterProvider) {
        this._favoritesServiceProvider = _favoritesServiceProvider;
        this.bamBridgeProvider = bamBridgeProvider;
        this._prefsProvider = _prefsProvider;
        this._defaultFilterProvider = _defaultFilterProvider;
    }

    public static MembersInjector<AddFavoritesActivity> create(
            Provider<IFavoritesService> _favoritesServiceProvider,
            Provider<IBamBridge> bamBridgeProvider,
            Provider<IAppPreferencesService> _prefsProvider,
            Provider<IDefaultFilterProvider> _defaultFilterProvider) {
        return new AddFavoritesActivity_MembersInjector(
                _favoritesServiceProvider, bamBridgeProvider, _prefsProvider,
                _defaultFilterProvider);
    }

    @Override
    public void injectMembers(AddFavoritesActivity instance) {
        // Rejects a null activity with a NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called anew on every injection, so whether activities share an instance depends
        // on how each provider is scoped.
        instance._favoritesService = _favoritesServiceProvider.get();
        instance.bamBridge = bamBridgeProvider.get();
        instance._prefs = _prefsProvider.get();
        instance._defaultFilterProvider = _defaultFilterProvider.get();
    }

    /**
     * Sets only the favorites service, using the same provider call as injectMembers; the three
     * helpers below do the same for their own field.
     */
    public static void inject_favoritesService(AddFavoritesActivity instance,
            Provider<IFavoritesService> _favoritesServiceProvider) {
        instance._favoritesService = _favoritesServiceProvider.get();
    }

    public static void injectBamBridge(AddFavoritesActivity instance,
            Provider<IBamBridge> bamBridgeProvider) {
        instance.bamBridge = bamBridgeProvider.get();
    }

    public static void inject_prefs(AddFavoritesActivity instance,
            Provider<IAppPreferencesService> _prefsProvider) {
        instance._prefs = _prefsProvider.get();
    }

    public static void inject_defaultFilterProvider(AddFavoritesActivity instance,
            Provider<IDefaultFilterProvider> _defaultFilterProvider) {
        instance._defaultFilterProvider = _defaultFilterProvider.get();
    }
}
