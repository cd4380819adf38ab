/*
 * Defines the fixed route string for each onboarding screen as a singleton subclass.
 */
package com.fennono.presentation.onboarding

sealed class OnboardingRoute(val route: String) {
    object Welcome : OnboardingRoute("welcome")
    object Notifications : OnboardingRoute("permission_notifications")
    object Done : OnboardingRoute("done")
}
