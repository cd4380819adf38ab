/*
 * Registers ModuleAlarmHistoryViewModel with Hilt's view model map by pairing a map binding with a
 * key-set entry, both keyed by the class's fully qualified name.
 */
package com.fennono.presentation.main.module_alarm_history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModuleAlarmHistoryViewModel_HiltModules {
  private ModuleAlarmHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey here and the string KeyModule returns must stay identical, or the map entry
     * and the key set disagree.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.main.module_alarm_history.ModuleAlarmHistoryViewModel")
    public abstract ViewModel binds(ModuleAlarmHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.main.module_alarm_history.ModuleAlarmHistoryViewModel";
    }
  }
}
