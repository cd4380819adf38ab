/*
 * Produces ModuleListViewModel objects for Dagger from three providers: the AppStore, the
 * GetModulesUseCase and the ModuleRepository. The static create builds the factory, and
 * newInstance invokes the constructor with values that are already resolved. get connects them by
 * resolving each provider on every call.
 */
package com.fennono.presentation.main.module_list;

import com.fennono.common.AppStore;
import com.fennono.domain.repository.ModuleRepository;
import com.fennono.domain.use_case.get_modules.GetModulesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleListViewModel_Factory implements Factory<ModuleListViewModel> {
  private final Provider<AppStore> appStoreProvider;

  private final Provider<GetModulesUseCase> getModulesUseCaseProvider;

  private final Provider<ModuleRepository> moduleRepositoryProvider;

  public ModuleListViewModel_Factory(
      Provider<AppStore> appStoreProvider,
      Provider<GetModulesUseCase> getModulesUseCaseProvider,
      Provider<ModuleRepository> moduleRepositoryProvider) {
    this.appStoreProvider = appStoreProvider;
    this.getModulesUseCaseProvider = getModulesUseCaseProvider;
    this.moduleRepositoryProvider = moduleRepositoryProvider;
  }

  @Override
  public ModuleListViewModel get() {
    // All three providers are resolved afresh on each call, in the constructor's parameter order.
    // A new view model is returned each time, and the factory keeps no instance between calls.
    return newInstance(appStoreProvider.get(), getModulesUseCaseProvider.get(), moduleRepositoryProvider.get());
  }

  public static ModuleListViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<GetModulesUseCase> getModulesUseCaseProvider,
      Provider<ModuleRepository> moduleRepositoryProvider) {
    return new ModuleListViewModel_Factory(appStoreProvider, getModulesUseCaseProvider, moduleRepositoryProvider);
  }

  public static ModuleListViewModel newInstance(AppStore appStore,
      GetModulesUseCase getModulesUseCase, ModuleRepository moduleRepository) {
    // Callable without providers, when the three dependencies are already in hand.
    return new ModuleListViewModel(appStore, getModulesUseCase, moduleRepository);
  }
}
