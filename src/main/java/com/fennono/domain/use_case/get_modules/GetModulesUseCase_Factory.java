/*
 * Supplies GetModulesUseCase instances for Dagger. get() fetches a ModuleRepository from the
 * stored provider at call time and passes it to newInstance.
 */
package com.fennono.domain.use_case.get_modules;

import com.fennono.domain.repository.ModuleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetModulesUseCase_Factory implements Factory<GetModulesUseCase> {
  private final Provider<ModuleRepository> repositoryProvider;

  public GetModulesUseCase_Factory(Provider<ModuleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetModulesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetModulesUseCase_Factory create(Provider<ModuleRepository> repositoryProvider) {
    return new GetModulesUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without any
   * provider.
   */
  public static GetModulesUseCase newInstance(ModuleRepository repository) {
    return new GetModulesUseCase(repository);
  }
}
