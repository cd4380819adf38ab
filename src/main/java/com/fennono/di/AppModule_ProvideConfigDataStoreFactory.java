/*
 * Supplies the BaseDataStore binding from AppModule.provideConfigDataStore, which takes no inputs,
 * through one lazily created shared factory.
 */
package com.fennono.di;

import com.fennono.common.data_store.BaseDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideConfigDataStoreFactory implements Factory<BaseDataStore> {
  @Override
  public BaseDataStore get() {
    return provideConfigDataStore();
  }

  public static AppModule_ProvideConfigDataStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseDataStore provideConfigDataStore() {
    // A null from the module method raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConfigDataStore());
  }

  /**
   * Initialized on the first create() call, so the JVM builds the single factory lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideConfigDataStoreFactory INSTANCE = new AppModule_ProvideConfigDataStoreFactory();
  }
}
