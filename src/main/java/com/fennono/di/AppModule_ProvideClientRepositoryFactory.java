/*
 * Supplies the ClientRepository binding by handing a ClientService, fetched from its provider on
 * each get(), to AppModule.provideClientRepository and null-checking the result.
 */
package com.fennono.di;

import com.fennono.data.remote.ClientService;
import com.fennono.domain.repository.ClientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideClientRepositoryFactory implements Factory<ClientRepository> {
  private final Provider<ClientService> serviceProvider;

  public AppModule_ProvideClientRepositoryFactory(Provider<ClientService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ClientRepository get() {
    // Whether repeated calls share one ClientService is decided by the service binding, not by
    // this factory.
    return provideClientRepository(serviceProvider.get());
  }

  public static AppModule_ProvideClientRepositoryFactory create(
      Provider<ClientService> serviceProvider) {
    return new AppModule_ProvideClientRepositoryFactory(serviceProvider);
  }

  public static ClientRepository provideClientRepository(ClientService service) {
    // A null result from the module method becomes a NullPointerException here, which surfaces the
    // fault at creation rather than at a later point of use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClientRepository(service));
  }
}
