/*
 * Supplies the ToastService binding from AppModule.provideToastService, which takes no inputs,
 * through one shared factory that create() returns.
 */
package com.fennono.di;

import com.fennono.presentation.ui.services.ToastService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideToastServiceFactory implements Factory<ToastService> {
  @Override
  public ToastService get() {
    // Each call goes back to the module method; whether callers share one ToastService is settled
    // there or by the binding's scope.
    return provideToastService();
  }

  public static AppModule_ProvideToastServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToastService provideToastService() {
    // A null return throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideToastService());
  }

  /**
   * Initialized on the first create() call, so the one factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideToastServiceFactory INSTANCE = new AppModule_ProvideToastServiceFactory();
  }
}
