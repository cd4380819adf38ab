/*
 * Builds GetAlarmHistoryUseCase objects for Dagger. The factory keeps only an EventRepository
 * provider. Each get() asks that provider for a repository and hands it to newInstance, which
 * calls the constructor, so every call returns a new use case.
 */
package com.fennono.domain.use_case.get_alarm_history;

import com.fennono.domain.repository.EventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAlarmHistoryUseCase_Factory implements Factory<GetAlarmHistoryUseCase> {
  private final Provider<EventRepository> repositoryProvider;

  public GetAlarmHistoryUseCase_Factory(Provider<EventRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAlarmHistoryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetAlarmHistoryUseCase_Factory create(Provider<EventRepository> repositoryProvider) {
    return new GetAlarmHistoryUseCase_Factory(repositoryProvider);
  }

  public static GetAlarmHistoryUseCase newInstance(EventRepository repository) {
    return new GetAlarmHistoryUseCase(repository);
  }
}
