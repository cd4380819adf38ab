/*
 * Registers the onboarding navigation graph, nested under the route "onboarding", which moves the
 * user from the welcome screen to the notification permission screen and then to the done screen.
 * Each screen's continue callback navigates to the next route, which adds it to the
 * NavController's back stack. The done screen receives onFinished, which passes a client id back
 * to the caller.
 */
package com.fennono.presentation.onboarding

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.fennono.presentation.onboarding.done.OnboardingDoneScreen
import com.fennono.presentation.onboarding.notification_permission.OnboardingNotificationPermissionScreen
import com.fennono.presentation.onboarding.welcome.OnboardingWelcomeScreen

const val FLOW_PREFIX_ONBOARDING = "onboarding"

fun NavGraphBuilder.onboardingFlow(
    navController: NavController,
    onFinished: (clientId: String) -> Unit,
    deleteToken: () -> Unit
) {

    // Callers navigate to FLOW_PREFIX_ONBOARDING to enter this graph, which then opens at the
    // welcome route.
    navigation(
        startDestination = OnboardingRoute.Welcome.route,
        route = FLOW_PREFIX_ONBOARDING
    ) {
        composable(OnboardingRoute.Welcome.route) {
            OnboardingWelcomeScreen(
                onContinue = {
                    navController.navigate(
                        OnboardingRoute.Notifications.route
                    )
                }
            )
        }
        composable(OnboardingRoute.Notifications.route) {
            OnboardingNotificationPermissionScreen(
                onContinue = {
                    navController.navigate(
                        OnboardingRoute.Done.route
                    )
                }
            )
        }
        composable(OnboardingRoute.Done.route) {
            OnboardingDoneScreen(onFinished)
        }
    }
}
