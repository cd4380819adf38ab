/*
 * Builds SocketObserveModulesUseCase objects for Dagger. The constructor and create only keep the
 * SocketRepository provider. The repository is resolved inside get(), so a provider failure shows
 * up on a get() call rather than when the factory is made, and every call yields a new use case.
 */
package com.fennono.domain.use_case.socket_observe_modules;

import com.fennono.domain.repository.SocketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketObserveModulesUseCase_Factory implements Factory<SocketObserveModulesUseCase> {
  private final Provider<SocketRepository> repositoryProvider;

  public SocketObserveModulesUseCase_Factory(Provider<SocketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SocketObserveModulesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SocketObserveModulesUseCase_Factory create(
      Provider<SocketRepository> repositoryProvider) {
    return new SocketObserveModulesUseCase_Factory(repositoryProvider);
  }

  public static SocketObserveModulesUseCase newInstance(SocketRepository repository) {
    return new SocketObserveModulesUseCase(repository);
  }
}
