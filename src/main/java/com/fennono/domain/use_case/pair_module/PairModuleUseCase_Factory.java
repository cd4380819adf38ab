/*
 * Creates PairModuleUseCase objects on demand. create stores a ModuleRepository provider without
 * calling it. get() resolves the provider and forwards the repository through newInstance,
 * producing a new use case on every call.
 */
package com.fennono.domain.use_case.pair_module;

import com.fennono.domain.repository.ModuleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairModuleUseCase_Factory implements Factory<PairModuleUseCase> {
  private final Provider<ModuleRepository> repositoryProvider;

  public PairModuleUseCase_Factory(Provider<ModuleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PairModuleUseCase get() {
    // Any exception from the provider leaves get() and no use case is built.
    return newInstance(repositoryProvider.get());
  }

  public static PairModuleUseCase_Factory create(Provider<ModuleRepository> repositoryProvider) {
    return new PairModuleUseCase_Factory(repositoryProvider);
  }

  public static PairModuleUseCase newInstance(ModuleRepository repository) {
    return new PairModuleUseCase(repository);
  }
}
