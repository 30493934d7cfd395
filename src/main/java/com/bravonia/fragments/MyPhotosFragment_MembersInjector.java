/*
 * Dagger members injector for MyPhotosFragment. It holds one Provider for each injected field, and
 * injectMembers assigns photosService and then ireadStore, calling get() on each provider. create
 * is a static factory that matches the constructor. The two static inject methods each set one
 * field without the null check that injectMembers performs, so a null fragment there fails only at
 * the assignment.
 */
package com.bravonia.fragments;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.myphotos.IPhotosService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPhotosFragment_MembersInjector implements MembersInjector<MyPhotosFragment> {
  private final Provider<IPhotosService> photosServiceProvider;

  private final Provider<IReadStoreService> ireadStoreProvider;

  public MyPhotosFragment_MembersInjector(
      Provider<IPhotosService> photosServiceProvider,
      Provider<IReadStoreService> ireadStoreProvider) {
    this.photosServiceProvider = photosServiceProvider;
    this.ireadStoreProvider = ireadStoreProvider;
  }

  public static MembersInjector<MyPhotosFragment> create(
      Provider<IPhotosService> photosServiceProvider,
      Provider<IReadStoreService> ireadStoreProvider) {
    return new MyPhotosFragment_MembersInjector(photosServiceProvider, ireadStoreProvider);
  }

  @Override
  public void injectMembers(MyPhotosFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same fragment twice may give it
    // different instances, depending on how the provider is scoped.
    instance.photosService = photosServiceProvider.get();
    instance.ireadStore = ireadStoreProvider.get();
  }

  public static void injectPhotosService(
      MyPhotosFragment instance, Provider<IPhotosService> photosServiceProvider) {
    instance.photosService = photosServiceProvider.get();
  }

  public static void injectIreadStore(
      MyPhotosFragment instance, Provider<IReadStoreService> ireadStoreProvider) {
    instance.ireadStore = ireadStoreProvider.get();
  }
}
