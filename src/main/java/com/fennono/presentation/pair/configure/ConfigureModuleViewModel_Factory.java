/*
 * Builds ConfigureModuleViewModel objects for Dagger from an AppStore provider and a
 * PairModuleUseCase provider. get pulls one value from each provider when called and forwards both
 * to newInstance, which runs the constructor; create is the static way to wrap the providers in a
 * factory.
 */
package com.fennono.presentation.pair.configure;

import com.fennono.common.AppStore;
import com.fennono.domain.use_case.pair_module.PairModuleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureModuleViewModel_Factory implements Factory<ConfigureModuleViewModel> {
  private final Provider<AppStore> storeProvider;

  private final Provider<PairModuleUseCase> pairModuleUseCaseProvider;

  public ConfigureModuleViewModel_Factory(Provider<AppStore> storeProvider,
      Provider<PairModuleUseCase> pairModuleUseCaseProvider) {
    this.storeProvider = storeProvider;
    this.pairModuleUseCaseProvider = pairModuleUseCaseProvider;
  }

  @Override
  public ConfigureModuleViewModel get() {
    // Each call queries both providers anew, store before use case in argument order, and always
    // constructs a new view model; nothing is cached here.
    return newInstance(storeProvider.get(), pairModuleUseCaseProvider.get());
  }

  public static ConfigureModuleViewModel_Factory create(Provider<AppStore> storeProvider,
      Provider<PairModuleUseCase> pairModuleUseCaseProvider) {
    return new ConfigureModuleViewModel_Factory(storeProvider, pairModuleUseCaseProvider);
  }

  public static ConfigureModuleViewModel newInstance(AppStore appStore,
      PairModuleUseCase pairModuleUseCase) {
    return new ConfigureModuleViewModel(appStore, pairModuleUseCase);
  }
}
