/*
 * Makes ConfigureModuleViewModel reachable through Hilt's view-model lookup: BindsModule files the
 * instance in a ViewModel map under its class-name string, while KeyModule contributes that same
 * string to the key set.
 */
package com.fennono.presentation.pair.configure;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfigureModuleViewModel_HiltModules {
  private ConfigureModuleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string and the one returned by KeyModule.provide must be kept identical so both
     * entries name the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.pair.configure.ConfigureModuleViewModel")
    public abstract ViewModel binds(ConfigureModuleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.pair.configure.ConfigureModuleViewModel";
    }
  }
}
