/*
 * Sets the _prefs field of a SimilarSpeciesFragment from a Provider captured at construction.
 * create wraps the constructor, injectMembers checks for a null fragment before assigning, and
 * inject_prefs assigns from a given provider without that check.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimilarSpeciesFragment_MembersInjector implements MembersInjector<SimilarSpeciesFragment> {
  private final Provider<IAppPreferencesService> _prefsProvider;

  public SimilarSpeciesFragment_MembersInjector(
      Provider<IAppPreferencesService> _prefsProvider) {
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<SimilarSpeciesFragment> create(
      Provider<IAppPreferencesService> _prefsProvider) {
    return new SimilarSpeciesFragment_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(SimilarSpeciesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // SimilarSpeciesFragment reads this field in onCreateView right after requesting injection, so
    // the field has to be set by then.
    instance._prefs = _prefsProvider.get();
  }

  public static void inject_prefs(
      SimilarSpeciesFragment instance, Provider<IAppPreferencesService> _prefsProvider) {
    instance._prefs = _prefsProvider.get();
  }
}
