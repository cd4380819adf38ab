/*
 * Registers ModuleListViewModel with Hilt: BindsModule places it in the ViewModel map, and
 * KeyModule places its key in the key set.
 */
package com.fennono.presentation.main.module_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModuleListViewModel_HiltModules {
  private ModuleListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.main.module_list.ModuleListViewModel")
    public abstract ViewModel binds(ModuleListViewModel vm);
  }

  /**
   * Contributes the class-name key string. It must equal the StringKey on the binding above so
   * both sides name the same view model.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.main.module_list.ModuleListViewModel";
    }
  }
}
