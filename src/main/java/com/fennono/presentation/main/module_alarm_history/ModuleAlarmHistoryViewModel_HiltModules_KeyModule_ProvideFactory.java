/*
 * Hands the KeyModule key string to Dagger through a stateless Factory that is shared as a single
 * instance.
 */
package com.fennono.presentation.main.module_alarm_history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleAlarmHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModuleAlarmHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Passes the module's result through a check that throws on null, so a null key cannot enter
    // the set.
    return Preconditions.checkNotNullFromProvides(ModuleAlarmHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ModuleAlarmHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModuleAlarmHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
