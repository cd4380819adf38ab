/*
 * Supplies the ClientService binding by passing a Ktor HttpClient and an AuthenticationResolver to
 * AppModule.provideClientService. Both come from providers read on every get(), and the returned
 * service is checked for null before it enters the graph.
 */
package com.fennono.di;

import com.fennono.common.AuthenticationResolver;
import com.fennono.data.remote.ClientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideClientServiceFactory implements Factory<ClientService> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<AuthenticationResolver> resolverProvider;

  public AppModule_ProvideClientServiceFactory(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    this.clientProvider = clientProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public ClientService get() {
    // The HttpClient is requested before the resolver; whether callers share one client or one
    // resolver depends on how those bindings are scoped.
    return provideClientService(clientProvider.get(), resolverProvider.get());
  }

  public static AppModule_ProvideClientServiceFactory create(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    return new AppModule_ProvideClientServiceFactory(clientProvider, resolverProvider);
  }

  public static ClientService provideClientService(HttpClient client,
      AuthenticationResolver resolver) {
    // Lets callers that already hold both dependencies get the service directly; the same null
    // check applies, raising a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClientService(client, resolver));
  }
}
