/*
 * Builds CheckAvailabilityUseCase objects for Dagger from a ModuleRepository provider that it
 * holds but does not resolve. create only wraps the provider. Each get() asks the provider for a
 * repository and passes it to newInstance, so every call constructs a new use case.
 */
package com.fennono.domain.use_case.check_availability;

import com.fennono.domain.repository.ModuleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAvailabilityUseCase_Factory implements Factory<CheckAvailabilityUseCase> {
  private final Provider<ModuleRepository> repositoryProvider;

  public CheckAvailabilityUseCase_Factory(Provider<ModuleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckAvailabilityUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckAvailabilityUseCase_Factory create(
      Provider<ModuleRepository> repositoryProvider) {
    return new CheckAvailabilityUseCase_Factory(repositoryProvider);
  }

  public static CheckAvailabilityUseCase newInstance(ModuleRepository repository) {
    return new CheckAvailabilityUseCase(repository);
  }
}
