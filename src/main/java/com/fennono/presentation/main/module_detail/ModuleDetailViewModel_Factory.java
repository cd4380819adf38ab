/*
 * Creates ModuleDetailViewModel objects for Dagger, holding providers for the AppStore and the
 * ClientRepository. get resolves both providers and hands the values to newInstance, which calls
 * the constructor directly. create is the static way to build the factory from providers.
 */
package com.fennono.presentation.main.module_detail;

import com.fennono.common.AppStore;
import com.fennono.domain.repository.ClientRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleDetailViewModel_Factory implements Factory<ModuleDetailViewModel> {
  private final Provider<AppStore> appStoreProvider;

  private final Provider<ClientRepository> clientRepoProvider;

  public ModuleDetailViewModel_Factory(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepoProvider) {
    this.appStoreProvider = appStoreProvider;
    this.clientRepoProvider = clientRepoProvider;
  }

  @Override
  public ModuleDetailViewModel get() {
    // Arguments are resolved in constructor order, appStore before clientRepo, and every call
    // yields a new view model.
    return newInstance(appStoreProvider.get(), clientRepoProvider.get());
  }

  public static ModuleDetailViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepoProvider) {
    return new ModuleDetailViewModel_Factory(appStoreProvider, clientRepoProvider);
  }

  public static ModuleDetailViewModel newInstance(AppStore appStore,
      ClientRepository clientRepo) {
    return new ModuleDetailViewModel(appStore, clientRepo);
  }
}
