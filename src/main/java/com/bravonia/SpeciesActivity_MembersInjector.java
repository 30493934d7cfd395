/*
 * Supplies SpeciesActivity's dataRepository field from a single provider. injectMembers throws a
 * NullPointerException for a null activity; otherwise it assigns the result of the provider's
 * get(). create wraps the constructor. injectDataRepository sets the field from a provider the
 * caller supplies, without the null check.
 */
package com.bravonia;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeciesActivity_MembersInjector implements MembersInjector<SpeciesActivity> {
  private final Provider<IDataRepository> dataRepositoryProvider;

  public SpeciesActivity_MembersInjector(Provider<IDataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<SpeciesActivity> create(
      Provider<IDataRepository> dataRepositoryProvider) {
    return new SpeciesActivity_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(SpeciesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at each injection, so the bound scope of the provider decides whether
    // activities share one repository.
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static void injectDataRepository(
      SpeciesActivity instance, Provider<IDataRepository> dataRepositoryProvider) {
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
