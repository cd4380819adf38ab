/*
 * Supplies SocketInitUseCase instances. Each get() asks the stored SocketRepository provider for a
 * repository and builds a new use case from it through newInstance.
 */
package com.fennono.domain.use_case.socket_init;

import com.fennono.domain.repository.SocketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketInitUseCase_Factory implements Factory<SocketInitUseCase> {
  private final Provider<SocketRepository> repositoryProvider;

  public SocketInitUseCase_Factory(Provider<SocketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SocketInitUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SocketInitUseCase_Factory create(Provider<SocketRepository> repositoryProvider) {
    return new SocketInitUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can build the use case without a provider.
   */
  public static SocketInitUseCase newInstance(SocketRepository repository) {
    return new SocketInitUseCase(repository);
  }
}
