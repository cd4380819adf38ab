/*
 * Provides KeyModule's key string through a Dagger Factory, with a single shared instance returned
 * by create.
 */
package com.fennono.presentation.main.module_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModuleSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so only a non-null key is handed out.
    return Preconditions.checkNotNullFromProvides(ModuleSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created on first use.
   */
  private static final class InstanceHolder {
    private static final ModuleSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModuleSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
