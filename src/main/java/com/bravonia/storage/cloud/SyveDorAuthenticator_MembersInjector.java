/*
 * Dagger member injector for SyveDorAuthenticator: injectMembers sets all three injected fields in
 * one pass, while each static inject_ method sets a single field from the provider it is given.
 */
package com.bravonia.storage.cloud;

import com.bravonia.IoC.JwtHeaderInterceptor;
import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the three injected fields of SyveDorAuthenticator. The authenticator runs its component's
 * inject lazily when _service is still null, so _service must stay among the fields set here.
 */
public final class SyveDorAuthenticator_MembersInjector implements MembersInjector<SyveDorAuthenticator> {
  /**
   * Fields and constructor parameters run prefs, service, interceptor, which differs from the
   * field order in the authenticator, so create and direct callers must pass providers in this
   * order.
   */
  private final Provider<IAppPreferencesService> _prefsProvider;

  private final Provider<CloudRestService> _serviceProvider;

  private final Provider<JwtHeaderInterceptor> _jwtHeaderInterceptorProvider;

  public SyveDorAuthenticator_MembersInjector(
      Provider<IAppPreferencesService> _prefsProvider,
      Provider<CloudRestService> _serviceProvider,
      Provider<JwtHeaderInterceptor> _jwtHeaderInterceptorProvider) {
    this._prefsProvider = _prefsProvider;
    this._serviceProvider = _serviceProvider;
    this._jwtHeaderInterceptorProvider = _jwtHeaderInterceptorProvider;
  }

  public static MembersInjector<SyveDorAuthenticator> create(
      Provider<IAppPreferencesService> _prefsProvider,
      Provider<CloudRestService> _serviceProvider,
      Provider<JwtHeaderInterceptor> _jwtHeaderInterceptorProvider) {
    return new SyveDorAuthenticator_MembersInjector(
        _prefsProvider, _serviceProvider, _jwtHeaderInterceptorProvider);
  }

  @Override
  public void injectMembers(SyveDorAuthenticator instance) {
    // Only this method checks for null; the static single-field methods fail with a
    // NullPointerException on the assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._prefs = _prefsProvider.get();
    instance._service = _serviceProvider.get();
    instance._jwtHeaderInterceptor = _jwtHeaderInterceptorProvider.get();
  }

  public static void inject_prefs(SyveDorAuthenticator instance,
      Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }

  /**
   * Sets only _service; used alone it leaves _prefs null, which the authenticator's check on
   * _service does not notice.
   */
  public static void inject_service(SyveDorAuthenticator instance,
      Provider<CloudRestService> _serviceProvider) {
    instance._service = _serviceProvider.get();
  }

  public static void inject_jwtHeaderInterceptor(SyveDorAuthenticator instance,
      Provider<JwtHeaderInterceptor> _jwtHeaderInterceptorProvider) {
    instance._jwtHeaderInterceptor = _jwtHeaderInterceptorProvider.get();
  }
}
