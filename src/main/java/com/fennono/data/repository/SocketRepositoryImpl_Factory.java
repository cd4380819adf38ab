/*
 * Builds SocketRepositoryImpl objects for the Dagger graph; each get() asks the stored provider
 * for a SocketService and wraps it in a new repository through newInstance.
 */
package com.fennono.data.repository;

import com.fennono.data.socket.SocketService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketRepositoryImpl_Factory implements Factory<SocketRepositoryImpl> {
  private final Provider<SocketService> socketServiceProvider;

  public SocketRepositoryImpl_Factory(Provider<SocketService> socketServiceProvider) {
    this.socketServiceProvider = socketServiceProvider;
  }

  @Override
  public SocketRepositoryImpl get() {
    // Asking the provider here rather than in the constructor delays creating the SocketService
    // until a repository is actually requested.
    return newInstance(socketServiceProvider.get());
  }

  public static SocketRepositoryImpl_Factory create(Provider<SocketService> socketServiceProvider) {
    return new SocketRepositoryImpl_Factory(socketServiceProvider);
  }

  /**
   * Lets callers that already hold a SocketService build the repository without a provider.
   */
  public static SocketRepositoryImpl newInstance(SocketService socketService) {
    return new SocketRepositoryImpl(socketService);
  }
}
