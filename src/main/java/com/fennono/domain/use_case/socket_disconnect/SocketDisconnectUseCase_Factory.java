/*
 * Creates SocketDisconnectUseCase objects for Dagger from a SocketRepository provider. The
 * constructor stores the provider without resolving it. Each get() resolves it and passes the
 * repository to newInstance, so every call yields a new use case.
 */
package com.fennono.domain.use_case.socket_disconnect;

import com.fennono.domain.repository.SocketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketDisconnectUseCase_Factory implements Factory<SocketDisconnectUseCase> {
  private final Provider<SocketRepository> repositoryProvider;

  public SocketDisconnectUseCase_Factory(Provider<SocketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SocketDisconnectUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SocketDisconnectUseCase_Factory create(
      Provider<SocketRepository> repositoryProvider) {
    return new SocketDisconnectUseCase_Factory(repositoryProvider);
  }

  public static SocketDisconnectUseCase newInstance(SocketRepository repository) {
    return new SocketDisconnectUseCase(repository);
  }
}
