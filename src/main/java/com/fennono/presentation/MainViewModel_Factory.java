/*
 * Constructs MainViewModel objects for Dagger from seven providers: an AppStore, client and
 * settings repositories, and the socket init, send, disconnect and observe-modules use cases. The
 * constructor and create only store the providers. get() resolves all seven and passes them to
 * newInstance, which calls the MainViewModel constructor, so every get() call builds a new view
 * model.
 */
package com.fennono.presentation;

import com.fennono.common.AppStore;
import com.fennono.domain.repository.ClientRepository;
import com.fennono.domain.repository.SettingsRepository;
import com.fennono.domain.use_case.socket_disconnect.SocketDisconnectUseCase;
import com.fennono.domain.use_case.socket_init.SocketInitUseCase;
import com.fennono.domain.use_case.socket_observe_modules.SocketObserveModulesUseCase;
import com.fennono.domain.use_case.socket_send.SocketSendUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each provider stays unresolved until get(), so dependencies are fetched for each view model
   * built, not when the factory is created.
   */
  private final Provider<AppStore> appStoreProvider;

  private final Provider<ClientRepository> clientRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SocketInitUseCase> socketInitUseCaseProvider;

  private final Provider<SocketSendUseCase> socketSendUseCaseProvider;

  private final Provider<SocketDisconnectUseCase> socketDisconnectUseCaseProvider;

  private final Provider<SocketObserveModulesUseCase> socketObserveModulesUseCaseProvider;

  /**
   * The parameter order here, in create and in newInstance is the same. All seven types differ, so
   * a mismatch fails to compile instead of silently swapping dependencies.
   */
  public MainViewModel_Factory(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SocketInitUseCase> socketInitUseCaseProvider,
      Provider<SocketSendUseCase> socketSendUseCaseProvider,
      Provider<SocketDisconnectUseCase> socketDisconnectUseCaseProvider,
      Provider<SocketObserveModulesUseCase> socketObserveModulesUseCaseProvider) {
    this.appStoreProvider = appStoreProvider;
    this.clientRepositoryProvider = clientRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.socketInitUseCaseProvider = socketInitUseCaseProvider;
    this.socketSendUseCaseProvider = socketSendUseCaseProvider;
    this.socketDisconnectUseCaseProvider = socketDisconnectUseCaseProvider;
    this.socketObserveModulesUseCaseProvider = socketObserveModulesUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in declared order.
    // If one throws, those before it have already been resolved and no view model is built.
    return newInstance(appStoreProvider.get(), clientRepositoryProvider.get(), settingsRepositoryProvider.get(), socketInitUseCaseProvider.get(), socketSendUseCaseProvider.get(), socketDisconnectUseCaseProvider.get(), socketObserveModulesUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SocketInitUseCase> socketInitUseCaseProvider,
      Provider<SocketSendUseCase> socketSendUseCaseProvider,
      Provider<SocketDisconnectUseCase> socketDisconnectUseCaseProvider,
      Provider<SocketObserveModulesUseCase> socketObserveModulesUseCaseProvider) {
    return new MainViewModel_Factory(appStoreProvider, clientRepositoryProvider, settingsRepositoryProvider, socketInitUseCaseProvider, socketSendUseCaseProvider, socketDisconnectUseCaseProvider, socketObserveModulesUseCaseProvider);
  }

  /**
   * Accepts already resolved dependencies, so the view model can be built without providers, for
   * example with hand-made repositories.
   */
  public static MainViewModel newInstance(AppStore appStore, ClientRepository clientRepository,
      SettingsRepository settingsRepository, SocketInitUseCase socketInitUseCase,
      SocketSendUseCase socketSendUseCase, SocketDisconnectUseCase socketDisconnectUseCase,
      SocketObserveModulesUseCase socketObserveModulesUseCase) {
    return new MainViewModel(appStore, clientRepository, settingsRepository, socketInitUseCase, socketSendUseCase, socketDisconnectUseCase, socketObserveModulesUseCase);
  }
}
