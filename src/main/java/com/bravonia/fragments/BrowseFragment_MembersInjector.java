/*
 * Dagger members injector for BrowseFragment. It holds an IFilteringManager provider and, in
 * injectMembers, writes the provider's result into the fragment's public FilteringManager field.
 */
package com.bravonia.fragments;

import com.syveDor.SearchAPI.MWG.IFilteringManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseFragment_MembersInjector implements MembersInjector<BrowseFragment> {
  private final Provider<IFilteringManager> filteringManagerProvider;

  public BrowseFragment_MembersInjector(Provider<IFilteringManager> filteringManagerProvider) {
    this.filteringManagerProvider = filteringManagerProvider;
  }

  public static MembersInjector<BrowseFragment> create(
      Provider<IFilteringManager> filteringManagerProvider) {
    return new BrowseFragment_MembersInjector(filteringManagerProvider);
  }

  @Override
  public void injectMembers(BrowseFragment instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.FilteringManager = filteringManagerProvider.get();
  }
}
