/*
 * Builds ModuleRepositoryImpl objects for the Dagger graph, taking the ModuleService from the
 * provider stored at construction and passing it to the repository constructor each time get()
 * runs.
 */
package com.fennono.data.repository;

import com.fennono.data.remote.ModuleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleRepositoryImpl_Factory implements Factory<ModuleRepositoryImpl> {
  private final Provider<ModuleService> serviceProvider;

  public ModuleRepositoryImpl_Factory(Provider<ModuleService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ModuleRepositoryImpl get() {
    // The service is read from the provider on this call, not at construction, so each new
    // repository gets whatever instance that binding yields at that moment.
    return newInstance(serviceProvider.get());
  }

  public static ModuleRepositoryImpl_Factory create(Provider<ModuleService> serviceProvider) {
    return new ModuleRepositoryImpl_Factory(serviceProvider);
  }

  /**
   * Lets callers that already hold a ModuleService build the repository without going through a
   * provider.
   */
  public static ModuleRepositoryImpl newInstance(ModuleService service) {
    return new ModuleRepositoryImpl(service);
  }
}
