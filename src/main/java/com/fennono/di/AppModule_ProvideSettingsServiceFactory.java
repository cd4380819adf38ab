/*
 * Supplies the SettingsService binding by passing a Ktor HttpClient, read from its provider on
 * every get(), to AppModule.provideSettingsService. No AuthenticationResolver is involved, and the
 * returned service is null-checked.
 */
package com.fennono.di;

import com.fennono.data.remote.SettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsServiceFactory implements Factory<SettingsService> {
  private final Provider<HttpClient> clientProvider;

  public AppModule_ProvideSettingsServiceFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SettingsService get() {
    // Whether settings services share one HttpClient depends on how the client binding is scoped,
    // not on this factory.
    return provideSettingsService(clientProvider.get());
  }

  public static AppModule_ProvideSettingsServiceFactory create(
      Provider<HttpClient> clientProvider) {
    return new AppModule_ProvideSettingsServiceFactory(clientProvider);
  }

  public static SettingsService provideSettingsService(HttpClient client) {
    // A null from the module method throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingsService(client));
  }
}
