/*
 * Supplies the EventService binding by passing a Ktor HttpClient and an AuthenticationResolver to
 * AppModule.provideEventService. Both are fetched from providers on every get(), and the result
 * must be non-null or creation fails.
 */
package com.fennono.di;

import com.fennono.common.AuthenticationResolver;
import com.fennono.data.remote.EventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideEventServiceFactory implements Factory<EventService> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<AuthenticationResolver> resolverProvider;

  public AppModule_ProvideEventServiceFactory(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    this.clientProvider = clientProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public EventService get() {
    // Arguments are evaluated left to right, so the HttpClient provider runs before the resolver
    // provider; either may create its object at this point if nothing is cached for it.
    return provideEventService(clientProvider.get(), resolverProvider.get());
  }

  public static AppModule_ProvideEventServiceFactory create(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    return new AppModule_ProvideEventServiceFactory(clientProvider, resolverProvider);
  }

  public static EventService provideEventService(HttpClient client,
      AuthenticationResolver resolver) {
    // Lets callers that already hold both dependencies build the service directly; a null result
    // still throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEventService(client, resolver));
  }
}
