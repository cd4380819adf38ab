/*
 * Supplies the DataStorePreferenceRepository binding from AppModule.providePreferenceDataStore,
 * which takes no inputs, through a single shared factory.
 */
package com.fennono.di;

import com.fennono.data.repository.DataStorePreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceDataStoreFactory implements Factory<DataStorePreferenceRepository> {
  @Override
  public DataStorePreferenceRepository get() {
    // Goes back to the module method on every call; this factory caches nothing.
    return providePreferenceDataStore();
  }

  public static AppModule_ProvidePreferenceDataStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataStorePreferenceRepository providePreferenceDataStore() {
    // A null from the module method throws a NullPointerException rather than reaching injected
    // code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreferenceDataStore());
  }

  /**
   * Initialized on the first create() call, so the JVM builds the one factory lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidePreferenceDataStoreFactory INSTANCE = new AppModule_ProvidePreferenceDataStoreFactory();
  }
}
