/*
 * Supplies the AuthenticationResolver binding by passing an Android Context and a BaseDataStore to
 * AppModule.provideAuthenticationResolver. Both inputs are pulled from their providers when get()
 * runs, and the returned resolver is null-checked before it reaches the graph.
 */
package com.fennono.di;

import android.content.Context;

import com.fennono.common.AuthenticationResolver;
import com.fennono.common.data_store.BaseDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthenticationResolverFactory implements Factory<AuthenticationResolver> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseDataStore> dataStoreProvider;

  public AppModule_ProvideAuthenticationResolverFactory(Provider<Context> contextProvider,
      Provider<BaseDataStore> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AuthenticationResolver get() {
    // Java evaluates arguments left to right, so the Context provider is asked before the data
    // store provider.
    return provideAuthenticationResolver(contextProvider.get(), dataStoreProvider.get());
  }

  public static AppModule_ProvideAuthenticationResolverFactory create(
      Provider<Context> contextProvider, Provider<BaseDataStore> dataStoreProvider) {
    return new AppModule_ProvideAuthenticationResolverFactory(contextProvider, dataStoreProvider);
  }

  public static AuthenticationResolver provideAuthenticationResolver(Context context,
      BaseDataStore dataStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null resolver never reaches injected code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthenticationResolver(context, dataStore));
  }
}
