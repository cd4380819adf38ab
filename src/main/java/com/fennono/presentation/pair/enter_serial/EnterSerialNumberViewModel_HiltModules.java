/*
 * Registers EnterSerialNumberViewModel with Hilt's view-model lookup in two halves: BindsModule
 * places the instance in a string-keyed ViewModel map, and KeyModule adds the matching string to a
 * key set.
 */
package com.fennono.presentation.pair.enter_serial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EnterSerialNumberViewModel_HiltModules {
  private EnterSerialNumberViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here repeats the fully qualified name that KeyModule.provide returns; the two
     * strings have to change together or the entries stop matching.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.fennono.presentation.pair.enter_serial.EnterSerialNumberViewModel")
    public abstract ViewModel binds(EnterSerialNumberViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.fennono.presentation.pair.enter_serial.EnterSerialNumberViewModel";
    }
  }
}
