/*
 * Supplies the ModuleService binding by passing a Ktor HttpClient and an AuthenticationResolver to
 * AppModule.provideModuleService. Both are drawn from providers each time get() runs, and the
 * returned service is checked for null before injection.
 */
package com.fennono.di;

import com.fennono.common.AuthenticationResolver;
import com.fennono.data.remote.ModuleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideModuleServiceFactory implements Factory<ModuleService> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<AuthenticationResolver> resolverProvider;

  public AppModule_ProvideModuleServiceFactory(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    this.clientProvider = clientProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public ModuleService get() {
    // The HttpClient provider is called before the resolver provider; the factory itself keeps
    // neither value between calls.
    return provideModuleService(clientProvider.get(), resolverProvider.get());
  }

  public static AppModule_ProvideModuleServiceFactory create(Provider<HttpClient> clientProvider,
      Provider<AuthenticationResolver> resolverProvider) {
    return new AppModule_ProvideModuleServiceFactory(clientProvider, resolverProvider);
  }

  public static ModuleService provideModuleService(HttpClient client,
      AuthenticationResolver resolver) {
    // Lets callers that already hold a client and a resolver obtain the service directly, with the
    // same null check raising a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideModuleService(client, resolver));
  }
}
