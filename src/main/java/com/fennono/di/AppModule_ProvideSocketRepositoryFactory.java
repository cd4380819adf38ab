/*
 * Supplies the SocketRepository binding by passing a SocketService, fetched from its provider on
 * each get(), to AppModule.provideSocketRepository and null-checking the result.
 */
package com.fennono.di;

import com.fennono.data.socket.SocketService;
import com.fennono.domain.repository.SocketRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSocketRepositoryFactory implements Factory<SocketRepository> {
  private final Provider<SocketService> serviceProvider;

  public AppModule_ProvideSocketRepositoryFactory(Provider<SocketService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SocketRepository get() {
    // The scope of the SocketService binding decides whether repositories share one service; this
    // factory keeps no reference between calls.
    return provideSocketRepository(serviceProvider.get());
  }

  public static AppModule_ProvideSocketRepositoryFactory create(
      Provider<SocketService> serviceProvider) {
    return new AppModule_ProvideSocketRepositoryFactory(serviceProvider);
  }

  public static SocketRepository provideSocketRepository(SocketService service) {
    // A null from the module method raises a NullPointerException here, stopping it before
    // injection.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSocketRepository(service));
  }
}
