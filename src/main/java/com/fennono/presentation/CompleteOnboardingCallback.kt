/*
 * Shared empty lambda; invoking CompleteOnboardingCallback has no effect.
 */
package com.fennono.presentation

val CompleteOnboardingCallback: () -> Unit = {}
