/*
 * Builds ModuleAlarmHistoryViewModel instances for Dagger from two injected providers, one for
 * each constructor argument. create wraps the providers in a factory, and newInstance makes the
 * direct constructor call. get joins the two by resolving the providers and passing the results to
 * newInstance.
 */
package com.fennono.presentation.main.module_alarm_history;

import androidx.lifecycle.SavedStateHandle;

import com.fennono.domain.use_case.get_alarm_history.GetAlarmHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleAlarmHistoryViewModel_Factory implements Factory<ModuleAlarmHistoryViewModel> {
  private final Provider<GetAlarmHistoryUseCase> getAlarmHistoryUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ModuleAlarmHistoryViewModel_Factory(
      Provider<GetAlarmHistoryUseCase> getAlarmHistoryUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getAlarmHistoryUseCaseProvider = getAlarmHistoryUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ModuleAlarmHistoryViewModel get() {
    // Each call asks both providers again and constructs a new view model. The factory itself
    // holds no instance, so any sharing depends on what the providers return.
    return newInstance(getAlarmHistoryUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ModuleAlarmHistoryViewModel_Factory create(
      Provider<GetAlarmHistoryUseCase> getAlarmHistoryUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ModuleAlarmHistoryViewModel_Factory(getAlarmHistoryUseCaseProvider, savedStateHandleProvider);
  }

  public static ModuleAlarmHistoryViewModel newInstance(
      GetAlarmHistoryUseCase getAlarmHistoryUseCase, SavedStateHandle savedStateHandle) {
    return new ModuleAlarmHistoryViewModel(getAlarmHistoryUseCase, savedStateHandle);
  }
}
