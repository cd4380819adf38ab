/*
 * Supplies the ModuleRepository binding by passing a ModuleService, read from its provider on each
 * get(), to AppModule.provideModuleRepository and null-checking the result.
 */
package com.fennono.di;

import com.fennono.data.remote.ModuleService;
import com.fennono.domain.repository.ModuleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideModuleRepositoryFactory implements Factory<ModuleRepository> {
  private final Provider<ModuleService> serviceProvider;

  public AppModule_ProvideModuleRepositoryFactory(Provider<ModuleService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ModuleRepository get() {
    // The service is fetched per call, so how the ModuleService binding is scoped decides whether
    // repositories share one instance.
    return provideModuleRepository(serviceProvider.get());
  }

  public static AppModule_ProvideModuleRepositoryFactory create(
      Provider<ModuleService> serviceProvider) {
    return new AppModule_ProvideModuleRepositoryFactory(serviceProvider);
  }

  public static ModuleRepository provideModuleRepository(ModuleService service) {
    // A null from the module method raises a NullPointerException here, so the failure is reported
    // where the repository is created.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideModuleRepository(service));
  }
}
