/*
 * Creates SocketSendUseCase objects from a SocketRepository provider. get() resolves the provider
 * at call time and hands the result to newInstance, giving a new use case on each call.
 */
package com.fennono.domain.use_case.socket_send;

import com.fennono.domain.repository.SocketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketSendUseCase_Factory implements Factory<SocketSendUseCase> {
  private final Provider<SocketRepository> repositoryProvider;

  public SocketSendUseCase_Factory(Provider<SocketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SocketSendUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SocketSendUseCase_Factory create(Provider<SocketRepository> repositoryProvider) {
    return new SocketSendUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes an already resolved repository, for callers that have no provider.
   */
  public static SocketSendUseCase newInstance(SocketRepository repository) {
    return new SocketSendUseCase(repository);
  }
}
