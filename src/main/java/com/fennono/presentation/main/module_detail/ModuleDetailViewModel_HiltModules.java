/*
 * Registers ModuleDetailViewModel with Hilt through one module that binds it into the ViewModel
 * map and one that adds its key to the key set.
 */
package com.fennono.presentation.main.module_detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModuleDetailViewModel_HiltModules {
  private ModuleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name and must exactly match the string
     * in KeyModule.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.main.module_detail.ModuleDetailViewModel")
    public abstract ViewModel binds(ModuleDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.main.module_detail.ModuleDetailViewModel";
    }
  }
}
