/*
 * Supplies the EventRepository binding by passing an EventService, read from its provider each
 * time get() runs, to AppModule.provideEventRepository and null-checking what comes back.
 */
package com.fennono.di;

import com.fennono.data.remote.EventService;
import com.fennono.domain.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEventRepositoryFactory implements Factory<EventRepository> {
  private final Provider<EventService> serviceProvider;

  public AppModule_ProvideEventRepositoryFactory(Provider<EventService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EventRepository get() {
    // The provider is asked on each call, so the scope of the EventService binding decides whether
    // repositories share one service.
    return provideEventRepository(serviceProvider.get());
  }

  public static AppModule_ProvideEventRepositoryFactory create(
      Provider<EventService> serviceProvider) {
    return new AppModule_ProvideEventRepositoryFactory(serviceProvider);
  }

  public static EventRepository provideEventRepository(EventService service) {
    // A null return from the module method throws a NullPointerException here, before any caller
    // receives it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEventRepository(service));
  }
}
