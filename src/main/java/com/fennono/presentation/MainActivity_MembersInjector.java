/*
 * Fills the four injected fields of a MainActivity from held providers. The constructor and create
 * only store the providers. injectMembers resolves each provider and writes the result through a
 * static setter that assigns the activity's field directly. Those fields must therefore be visible
 * from this package.
 */
package com.fennono.presentation;

import com.fennono.common.AppStore;
import com.fennono.common.data_store.ConfigDataStore;
import com.fennono.data.voip.VoipService;
import com.fennono.domain.repository.SocketRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SocketRepository> socketRepositoryProvider;

  private final Provider<ConfigDataStore> dataStoreProvider;

  private final Provider<VoipService> voipServiceProvider;

  private final Provider<AppStore> appStoreProvider;

  public MainActivity_MembersInjector(Provider<SocketRepository> socketRepositoryProvider,
      Provider<ConfigDataStore> dataStoreProvider, Provider<VoipService> voipServiceProvider,
      Provider<AppStore> appStoreProvider) {
    this.socketRepositoryProvider = socketRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.voipServiceProvider = voipServiceProvider;
    this.appStoreProvider = appStoreProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SocketRepository> socketRepositoryProvider, Provider<ConfigDataStore> dataStoreProvider,
      Provider<VoipService> voipServiceProvider, Provider<AppStore> appStoreProvider) {
    return new MainActivity_MembersInjector(socketRepositoryProvider, dataStoreProvider, voipServiceProvider, appStoreProvider);
  }

  /**
   * Fields are set in this order: socket repository, data store, VoIP service, app store. Each
   * provider is resolved just before its assignment, so if one throws, the fields after it keep
   * the values they had before.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectSocketRepository(instance, socketRepositoryProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectVoipService(instance, voipServiceProvider.get());
    injectAppStore(instance, appStoreProvider.get());
  }

  /**
   * The static setters let injection code assign a single field with an already resolved value,
   * without going through the providers.
   */
  public static void injectSocketRepository(MainActivity instance,
      SocketRepository socketRepository) {
    instance.socketRepository = socketRepository;
  }

  public static void injectDataStore(MainActivity instance, ConfigDataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectVoipService(MainActivity instance, VoipService voipService) {
    instance.voipService = voipService;
  }

  public static void injectAppStore(MainActivity instance, AppStore appStore) {
    instance.appStore = appStore;
  }
}
