/*
 * Supplies the SocketService binding by passing a Ktor HttpClient, drawn from its provider each
 * time get() runs, to AppModule.provideSocketService and checking the result for null.
 */
package com.fennono.di;

import com.fennono.data.socket.SocketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideSocketServiceFactory implements Factory<SocketService> {
  private final Provider<HttpClient> clientProvider;

  public AppModule_ProvideSocketServiceFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SocketService get() {
    // The client is requested on this call, so creating a SocketService may also create the
    // HttpClient if that binding has not yet produced one.
    return provideSocketService(clientProvider.get());
  }

  public static AppModule_ProvideSocketServiceFactory create(Provider<HttpClient> clientProvider) {
    return new AppModule_ProvideSocketServiceFactory(clientProvider);
  }

  public static SocketService provideSocketService(HttpClient client) {
    // A null from the module method throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSocketService(client));
  }
}
