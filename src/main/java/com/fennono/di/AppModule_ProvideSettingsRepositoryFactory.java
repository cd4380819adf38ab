/*
 * Supplies the SettingsRepository binding by handing a SettingsService, taken from its provider
 * each time get() runs, to AppModule.provideSettingsRepository and null-checking the result.
 */
package com.fennono.di;

import com.fennono.data.remote.SettingsService;
import com.fennono.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<SettingsService> serviceProvider;

  public AppModule_ProvideSettingsRepositoryFactory(Provider<SettingsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SettingsRepository get() {
    // The provider is consulted on this call, not at construction, so a SettingsService is created
    // no earlier than the first repository request.
    return provideSettingsRepository(serviceProvider.get());
  }

  public static AppModule_ProvideSettingsRepositoryFactory create(
      Provider<SettingsService> serviceProvider) {
    return new AppModule_ProvideSettingsRepositoryFactory(serviceProvider);
  }

  public static SettingsRepository provideSettingsRepository(SettingsService service) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here, so injected code never sees a null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingsRepository(service));
  }
}
