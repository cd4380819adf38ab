/*
 * Chooses the startup route from stored values. If onboarding is completed, or onStop handling is
 * turned off, it requests the Firebase token and passes the outcome to OnboardingCheckCallback or
 * ConfigFallbackCallback. Otherwise it marks initialization as done and shows onboarding.
 */
package com.fennono.presentation

import android.content.Context

import com.fennono.common.data_store.ConfigDataStore

import kotlinx.coroutines.flow.first

suspend fun MainViewModel.registerOrUpdateDeviceIdentifier2Work(
    dataStore: ConfigDataStore,
    context: Context,
    shouldHandleOnStop: Boolean,
    showOnboarding: () -> Unit,
    showMainScreen: () -> Unit,
    showFailureScreen: () -> Unit
) {
    // first() takes a single snapshot of each stored value, which may be null, and does not keep
    // observing it.
    val localDeviceIdentifier = dataStore.get(context, ConfigDataStore.DEVICE_IDENTIFIER).first()
    val onboardingCompleted = dataStore.get(context, ConfigDataStore.ONBOARDING_COMPLETED).first()
    // A missing onboarding flag counts as not completed
    if (!shouldHandleOnStop || onboardingCompleted == true) {
        // Both callbacks receive the identifier and flag as they were read above. Nothing is read
        // again after the token arrives.
        updateFirebaseInstallationID(
            onSuccess = OnboardingCheckCallback(
                identifier = localDeviceIdentifier,
                viewModel = this,
                hasSeenOnboarding = onboardingCompleted,
                showMainScreen = showMainScreen,
                showOnboarding = showOnboarding,
                dataStore = dataStore,
                context = context,
                showFailureScreen = showFailureScreen
            ),
            onFailure = ConfigFallbackCallback(
                identifier = localDeviceIdentifier,
                hasSeenOnboarding = onboardingCompleted,
                viewModel = this,
                showMainScreen = showMainScreen,
                showOnboarding = showOnboarding
            )
        )
    } else {
        // Initialization is marked done before onboarding is shown, the same order
        // completeInitializationSuccessfully uses for the main screen.
        initializationDone()
        showOnboarding()
    }
}
