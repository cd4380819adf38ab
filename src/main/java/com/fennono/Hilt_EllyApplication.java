/*
 * Builds the singleton Dagger component on first request, seeding it with this application as the
 * application context, and the component manager keeps that one instance. onCreate injects the
 * application before the platform's onCreate, so injected members are set for any subclass code
 * that runs after its super call.
 */
package com.fennono;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt's processor writes for the @HiltAndroidApp application, written by hand since
 * the build runs no Hilt processor: it owns the singleton component and injects the application.
 */
public abstract class Hilt_EllyApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before the injector runs, so any later call to hiltInternalInject does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerEllyApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EllyApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection must come first; swapping these two lines would leave members unset while
    // super.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((EllyApplication_GeneratedInjector) generatedComponent()).injectEllyApplication(UnsafeCasts.<EllyApplication>unsafeCast(this));
    }
  }
}
