/*
 * Builds ScanSerialNumberViewModel objects for Dagger from an AppStore provider and a
 * CheckAvailabilityUseCase provider. get draws one value from each provider when called and passes
 * both to newInstance, which runs the constructor; create wraps the providers in a new factory.
 */
package com.fennono.presentation.pair.scan_serial;

import com.fennono.common.AppStore;
import com.fennono.domain.use_case.check_availability.CheckAvailabilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanSerialNumberViewModel_Factory implements Factory<ScanSerialNumberViewModel> {
  private final Provider<AppStore> appStoreProvider;

  private final Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider;

  public ScanSerialNumberViewModel_Factory(Provider<AppStore> appStoreProvider,
      Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider) {
    this.appStoreProvider = appStoreProvider;
    this.checkAvailabilityUseCaseProvider = checkAvailabilityUseCaseProvider;
  }

  @Override
  public ScanSerialNumberViewModel get() {
    // Providers are asked afresh on each call, AppStore before the use case, and a new view model
    // is constructed every time.
    return newInstance(appStoreProvider.get(), checkAvailabilityUseCaseProvider.get());
  }

  public static ScanSerialNumberViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<CheckAvailabilityUseCase> checkAvailabilityUseCaseProvider) {
    return new ScanSerialNumberViewModel_Factory(appStoreProvider, checkAvailabilityUseCaseProvider);
  }

  /**
   * Constructs the view model straight from dependencies the caller already holds, skipping the
   * providers.
   */
  public static ScanSerialNumberViewModel newInstance(AppStore appStore,
      CheckAvailabilityUseCase checkAvailabilityUseCase) {
    return new ScanSerialNumberViewModel(appStore, checkAvailabilityUseCase);
  }
}
