package com.fennono.di;

import com.fennono.common.AppStore;
import com.fennono.common.AuthenticationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the AppStore through AppModule.provideAppState. The resolver is requested again on
 * every get(), so whether it is shared depends on the provider passed in.
 */
public final class AppModule_ProvideAppStateFactory implements Factory<AppStore> {
  private final Provider<AuthenticationResolver> authenticationResolverProvider;

  public AppModule_ProvideAppStateFactory(
      Provider<AuthenticationResolver> authenticationResolverProvider) {
    this.authenticationResolverProvider = authenticationResolverProvider;
  }

  @Override
  public AppStore get() {
    return provideAppState(authenticationResolverProvider.get());
  }

  public static AppModule_ProvideAppStateFactory create(
      Provider<AuthenticationResolver> authenticationResolverProvider) {
    return new AppModule_ProvideAppStateFactory(authenticationResolverProvider);
  }

  /**
   * If the module method returns null, this throws NullPointerException rather than injecting
   * null.
   */
  public static AppStore provideAppState(AuthenticationResolver authenticationResolver) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppState(authenticationResolver));
  }
}
