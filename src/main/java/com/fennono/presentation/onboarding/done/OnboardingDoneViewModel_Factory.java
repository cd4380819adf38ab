/*
 * Builds OnboardingDoneViewModel objects for Dagger from an AppStore provider and a
 * ClientRepository provider. get asks each provider for a value at call time and passes both to
 * newInstance, which invokes the constructor directly; create is the static entry point that wraps
 * the two providers in a factory.
 */
package com.fennono.presentation.onboarding.done;

import com.fennono.common.AppStore;
import com.fennono.domain.repository.ClientRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingDoneViewModel_Factory implements Factory<OnboardingDoneViewModel> {
  private final Provider<AppStore> appStoreProvider;

  private final Provider<ClientRepository> clientRepositoryProvider;

  public OnboardingDoneViewModel_Factory(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepositoryProvider) {
    this.appStoreProvider = appStoreProvider;
    this.clientRepositoryProvider = clientRepositoryProvider;
  }

  @Override
  public OnboardingDoneViewModel get() {
    // Both providers are asked again on every call, AppStore first because Java evaluates
    // arguments left to right, and a fresh view model is constructed each time.
    return newInstance(appStoreProvider.get(), clientRepositoryProvider.get());
  }

  public static OnboardingDoneViewModel_Factory create(Provider<AppStore> appStoreProvider,
      Provider<ClientRepository> clientRepositoryProvider) {
    return new OnboardingDoneViewModel_Factory(appStoreProvider, clientRepositoryProvider);
  }

  public static OnboardingDoneViewModel newInstance(AppStore appStore,
      ClientRepository clientRepository) {
    return new OnboardingDoneViewModel(appStore, clientRepository);
  }
}
