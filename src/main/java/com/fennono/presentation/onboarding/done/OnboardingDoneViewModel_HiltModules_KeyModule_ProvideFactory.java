/*
 * Exposes KeyModule's view-model key string as a Dagger Factory, with get delegating to the static
 * provide.
 */
package com.fennono.presentation.onboarding.done;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingDoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OnboardingDoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the provides method returns null.
    return Preconditions.checkNotNullFromProvides(OnboardingDoneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no fields, so create hands every caller this one instance, built on first
   * use.
   */
  private static final class InstanceHolder {
    private static final OnboardingDoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingDoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
