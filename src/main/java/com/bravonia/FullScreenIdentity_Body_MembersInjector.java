/*
 * Fills the injectable _preferencesService field of FullScreenIdentity_Body from a Provider, as
 * Dagger's MembersInjector. create is a static factory for an injector instance. injectMembers
 * rejects null and then assigns provider.get().
 */
package com.bravonia;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenIdentity_Body_MembersInjector
        implements MembersInjector<FullScreenIdentity_Body> {
    private final Provider<IAppPreferencesService> _preferencesServiceProvider;

    public FullScreenIdentity_Body_MembersInjector(
            Provider<IAppPreferencesService> _preferencesServiceProvider) {
        this._preferencesServiceProvider = _preferencesServiceProvider;
    }

    public static MembersInjector<FullScreenIdentity_Body> create(
            Provider<IAppPreferencesService> _preferencesServiceProvider) {
        return new FullScreenIdentity_Body_MembersInjector(_preferencesServiceProvider);
    }

    @Override
    public void injectMembers(FullScreenIdentity_Body instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so the provider decides whether instances share one
        // service.
        instance._preferencesService = _preferencesServiceProvider.get();
    }

    /**
     * There is no null check here: a null instance fails with a plain NullPointerException at the
     * assignment.
     */
    public static void inject_preferencesService(
            FullScreenIdentity_Body instance,
            Provider<IAppPreferencesService> _preferencesServiceProvider) {
        instance._preferencesService = _preferencesServiceProvider.get();
    }
}
