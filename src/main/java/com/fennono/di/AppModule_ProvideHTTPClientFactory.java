/*
 * Supplies the Ktor HttpClient from AppModule.provideHTTPClient, which needs no inputs, through
 * one shared factory instance.
 */
package com.fennono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class AppModule_ProvideHTTPClientFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    // Each call goes back to the module method, so whether callers share a client depends on that
    // method and the binding's scope.
    return provideHTTPClient();
  }

  public static AppModule_ProvideHTTPClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideHTTPClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHTTPClient());
  }

  /**
   * Initialized on the first create() call, giving a single factory built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideHTTPClientFactory INSTANCE = new AppModule_ProvideHTTPClientFactory();
  }
}
