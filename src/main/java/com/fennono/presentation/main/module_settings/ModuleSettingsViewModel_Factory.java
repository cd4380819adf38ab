/*
 * Constructs ModuleSettingsViewModel objects for Dagger from providers of the AppStore, the
 * SavedStateHandle and the ModuleRepository. get resolves the three providers and feeds the
 * results to newInstance, which is the direct constructor call. create builds the factory from
 * providers.
 */
package com.fennono.presentation.main.module_settings;

import androidx.lifecycle.SavedStateHandle;

import com.fennono.common.AppStore;
import com.fennono.domain.repository.ModuleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleSettingsViewModel_Factory implements Factory<ModuleSettingsViewModel> {
  /**
   * Supplies the constructor's store argument.
   */
  private final Provider<AppStore> storeProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ModuleRepository> moduleRepositoryProvider;

  public ModuleSettingsViewModel_Factory(Provider<AppStore> storeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ModuleRepository> moduleRepositoryProvider) {
    this.storeProvider = storeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.moduleRepositoryProvider = moduleRepositoryProvider;
  }

  @Override
  public ModuleSettingsViewModel get() {
    // Resolution follows the constructor order: store, then savedStateHandle, then
    // moduleRepository. Every call yields a new view model, and the SavedStateHandle is whatever
    // its provider gives at that moment.
    return newInstance(storeProvider.get(), savedStateHandleProvider.get(), moduleRepositoryProvider.get());
  }

  public static ModuleSettingsViewModel_Factory create(Provider<AppStore> storeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ModuleRepository> moduleRepositoryProvider) {
    return new ModuleSettingsViewModel_Factory(storeProvider, savedStateHandleProvider, moduleRepositoryProvider);
  }

  public static ModuleSettingsViewModel newInstance(AppStore store,
      SavedStateHandle savedStateHandle, ModuleRepository moduleRepository) {
    return new ModuleSettingsViewModel(store, savedStateHandle, moduleRepository);
  }
}
