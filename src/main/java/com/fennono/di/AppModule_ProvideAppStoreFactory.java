package com.fennono.di;

import com.fennono.common.AppStore;
import com.fennono.common.AuthenticationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the AppStore through AppModule.provideAppStore. The resolver is requested again on
 * every get(), so whether it is shared depends on the provider passed in.
 */
public final class AppModule_ProvideAppStoreFactory implements Factory<AppStore> {
  private final Provider<AuthenticationResolver> authenticationResolverProvider;

  public AppModule_ProvideAppStoreFactory(
      Provider<AuthenticationResolver> authenticationResolverProvider) {
    this.authenticationResolverProvider = authenticationResolverProvider;
  }

  @Override
  public AppStore get() {
    return provideAppStore(authenticationResolverProvider.get());
  }

  public static AppModule_ProvideAppStoreFactory create(
      Provider<AuthenticationResolver> authenticationResolverProvider) {
    return new AppModule_ProvideAppStoreFactory(authenticationResolverProvider);
  }

  /**
   * If the module method returns null, this throws NullPointerException rather than injecting
   * null.
   */
  public static AppStore provideAppStore(AuthenticationResolver authenticationResolver) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppStore(authenticationResolver));
  }
}
