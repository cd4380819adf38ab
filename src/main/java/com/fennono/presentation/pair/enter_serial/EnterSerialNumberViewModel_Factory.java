/*
 * Builds EnterSerialNumberViewModel objects for Dagger from an AppStore provider and a
 * CheckAvailabilityUseCase provider. get asks each provider for a value at call time and hands
 * both to newInstance, which calls the constructor; create is the static way to wrap the providers
 * in a factory.
 */
package com.fennono.presentation.pair.enter_serial;

import com.fennono.common.AppStore;
import com.fennono.domain.use_case.check_availability.CheckAvailabilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterSerialNumberViewModel_Factory implements Factory<EnterSerialNumberViewModel> {
  private final Provider<AppStore> appStoreProvider;

  private final Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider;

  public EnterSerialNumberViewModel_Factory(Provider<AppStore> appStoreProvider,
      Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider) {
    this.appStoreProvider = appStoreProvider;
    this.checkAvailabilityUseCaseProvider = checkAvailabilityUseCaseProvider;
  }

  @Override
  public EnterSerialNumberViewModel get() {
    // Both providers are consulted on every call, AppStore first by argument order, and a new view
    // model results each time.
    return newInstance(appStoreProvider.get(), checkAvailabilityUseCaseProvider.get());
  }

  public static EnterSerialNumberViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider) {
    return new EnterSerialNumberViewModel_Factory(appStoreProvider, checkAvailabilityUseCaseProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static EnterSerialNumberViewModel newInstance(AppStore appStore,
      CheckAvailabilityUseCase checkAvailabilityUseCase) {
    return new EnterSerialNumberViewModel(appStore, checkAvailabilityUseCase);
  }
}
