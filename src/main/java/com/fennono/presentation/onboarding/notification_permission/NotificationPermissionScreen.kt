/*
 * Shows the notification-permission onboarding page, with a Lottie animation played once, title
 * and paragraph text, and one button, all laid out by OnboardingScaffold on the primary color.
 * When tapped, the button reads OneSignal's device state. If notifications are both enabled and
 * subscribed, it calls onContinue at once. Otherwise it asks OneSignal to show the permission
 * prompt and calls onContinue only from the callback when the user accepts. A refusal leaves the
 * user on this page, and the next tap tries again.
 */
package com.fennono.presentation.onboarding.notification_permission

import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fennono.R
import com.fennono.presentation.shared.button.EllyButton
import com.fennono.presentation.shared.onboarding_scaffold.OnboardingScaffold
import com.onesignal.OneSignal

/**
 * Notification permission screen of onboarding.
 *
 * On button click:
 * - If OneSignal reports notifications enabled and subscribed, call onContinue() right away
 * - Otherwise call OneSignal.promptForPushNotifications(true) and call onContinue() once accepted
 */
@Composable
fun OnboardingNotificationPermissionScreen(
    onContinue: () -> Unit
) {
    // Lottie animation
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notifications))
    // The composition value stays null until the raw resource has loaded, and the scaffold
    // receives it as it is; iterations = 1 plays the animation a single time and then stops.
    val progress = animateLottieCompositionAsState(
        composition = composition.value,
        iterations = 1
    )

    // Get colors
    val backgroundColor = MaterialTheme.colorScheme.primary
    val primaryText = stringResource(R.string.Elly_Onboarding_Page2_PrimaryText)
    val secondaryText = stringResource(R.string.Elly_Onboarding_Page2_SecondaryText)

    OnboardingScaffold(
        backgroundColor = backgroundColor,
        lottieComposition = composition.value,
        lottieAnimationState = progress,
        titleTextContent = primaryText,
        paragraphTextContent = secondaryText,
        actions = {
            val buttonText = stringResource(R.string.Elly_Onboarding_Page2_ButtonText)
            EllyButton(
                text = buttonText,
                onClick = {
                    val oneSignalDeviceState = OneSignal.getDeviceState()

                    if (oneSignalDeviceState != null) {
                        // userId only feeds the debug log, and a null id is logged as an empty
                        // string.
                        val userId = oneSignalDeviceState.userId

                        Log.d("NotificationPermissionScreen", "userId: ${userId ?: ""}")
                        Log.d("NotificationPermissionScreen", "Before enabled...")

                        // Both checks must pass to skip the prompt; for example, enabled but not
                        // subscribed still shows the prompt.
                        val enabled = oneSignalDeviceState.areNotificationsEnabled()
                        val subscribed = oneSignalDeviceState.isSubscribed()

                        Log.d("NotificationPermissionScreen", "After enabled...")

                        if (enabled && subscribed) {
                            onContinue()
                        } else {
                            // onContinue runs only inside this callback and only when accepted is
                            // true, so a decline leaves the screen where it is.
                            OneSignal.promptForPushNotifications(true) { accepted ->
                                if (accepted) {
                                    onContinue()
                                }
                            }
                        }
                    } else {
                        // A null device state is handled the same way as not being permitted, so
                        // the prompt is shown directly.
                        OneSignal.promptForPushNotifications(true) { accepted ->
                            if (accepted) {
                                onContinue()
                            }
                        }
                    }
                }
            )
        }
    )
}
