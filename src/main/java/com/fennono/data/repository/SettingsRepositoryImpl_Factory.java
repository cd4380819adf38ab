/*
 * Builds SettingsRepositoryImpl objects for the Dagger graph by pulling a SettingsService from the
 * stored provider on each get() and handing it to the repository constructor.
 */
package com.fennono.data.repository;

import com.fennono.data.remote.SettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<SettingsService> serviceProvider;

  public SettingsRepositoryImpl_Factory(Provider<SettingsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // The provider is consulted per call, so whether two repositories share one SettingsService
    // depends only on how that service binding is scoped.
    return newInstance(serviceProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(Provider<SettingsService> serviceProvider) {
    return new SettingsRepositoryImpl_Factory(serviceProvider);
  }

  /**
   * Lets callers that already hold a SettingsService construct the repository directly, skipping
   * the provider.
   */
  public static SettingsRepositoryImpl newInstance(SettingsService service) {
    return new SettingsRepositoryImpl(service);
  }
}
