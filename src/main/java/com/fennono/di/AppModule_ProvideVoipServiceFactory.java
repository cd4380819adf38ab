/*
 * Supplies the VoipService binding by passing an Android Context, read from its provider when
 * get() runs, to AppModule.provideVoipService and null-checking the result.
 */
package com.fennono.di;

import android.content.Context;

import com.fennono.data.voip.VoipService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVoipServiceFactory implements Factory<VoipService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideVoipServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoipService get() {
    // The Context is obtained per call, so the service receives whatever Context the bound
    // provider yields at that moment.
    return provideVoipService(contextProvider.get());
  }

  public static AppModule_ProvideVoipServiceFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideVoipServiceFactory(contextProvider);
  }

  public static VoipService provideVoipService(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so no null VoipService is handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVoipService(context));
  }
}
