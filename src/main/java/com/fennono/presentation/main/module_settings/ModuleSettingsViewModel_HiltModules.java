/*
 * Registers ModuleSettingsViewModel with Hilt by binding it into the ViewModel map and adding its
 * key to the key set.
 */
package com.fennono.presentation.main.module_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModuleSettingsViewModel_HiltModules {
  private ModuleSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds under the fully qualified class name. This key has to match the KeyModule string
     * character for character.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.main.module_settings.ModuleSettingsViewModel")
    public abstract ViewModel binds(ModuleSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds that same key to the key set.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.main.module_settings.ModuleSettingsViewModel";
    }
  }
}
