/*
 * Wraps KeyModule's key string in a Dagger Factory; create always returns one shared, stateless
 * instance.
 */
package com.fennono.presentation.main.module_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModuleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method fails here with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(ModuleDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder builds that instance only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final ModuleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModuleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
