/*
 * Exposes KeyModule's key string as a Dagger Factory, using one lazily created shared instance.
 */
package com.fennono.presentation.main.module_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModuleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws if the module method returns null rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(ModuleListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created on the first call to create.
   */
  private static final class InstanceHolder {
    private static final ModuleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModuleListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
