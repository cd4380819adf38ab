package com.fennono.presentation

import android.content.Context

import com.fennono.common.data_store.ConfigDataStore

import kotlinx.coroutines.flow.first

/**
 * Skips the installation ID refresh and goes straight to onboarding only when shouldHandleOnStop
 * is true and onboarding is not completed.
 */
suspend fun MainViewModel.registerOrUpdateDeviceIdentifier2(
    dataStore: ConfigDataStore,
    context: Context,
    shouldHandleOnStop: Boolean,
    showOnboarding: () -> Unit,
    showMainScreen: () -> Unit,
    showFailureScreen: () -> Unit
) {
    // Reads the current stored value once rather than observing later changes.
    val localDeviceIdentifier = dataStore.get(context, ConfigDataStore.DEVICE_IDENTIFIER).first()
    val onboardingCompleted = dataStore.get(context, ConfigDataStore.ONBOARDING_COMPLETED).first()
    // A missing onboarding flag counts as not completed
    if (!shouldHandleOnStop || onboardingCompleted == true) {
        // Both handlers are built here, so they capture the identifier and flag read above.
        updateFirebaseInstallationID(
            onSuccess = onInstallationIdReceived(
                installationID = localDeviceIdentifier,
                viewModel = this,
                onboardingCompleted = onboardingCompleted,
                showMainScreen = showMainScreen,
                showOnboarding = showOnboarding,
                dataStore = dataStore,
                context = context,
                showFailureScreen = showFailureScreen
            ),
            onFailure = onInstallationIdFailed(
                localDeviceIdentifier = localDeviceIdentifier,
                onboardingCompleted = onboardingCompleted,
                viewModel = this,
                showMainScreen = showMainScreen,
                showOnboarding = showOnboarding
            )
        )
    } else {
        initializationDone()
        showOnboarding()
    }
}
