/*
 * Finishes onboarding by saving the completed flag, the given device identifier and the current
 * CLIENT_VERSION_CODE to ConfigDataStore. It then puts the identifier into the app store and calls
 * onCompleted. Saving the version lets checkDeviceRegistrationWork later trust the stored
 * identifier and skip the OneSignal step.
 */
package com.fennono.presentation

import android.content.Context
import com.fennono.common.data_store.ConfigDataStore

internal suspend fun onboardingSetupCompletedWork(
    dataStore: ConfigDataStore,
    context: Context,
    identifier: String,
    viewModel: MainViewModel,
    onCompleted: () -> Unit,
) = OnboardingSetupCompletion(dataStore, context, identifier, viewModel, onCompleted).execute()

private class OnboardingSetupCompletion(
    private val dataStore: ConfigDataStore,
    private val context: Context,
    private val identifier: String,
    private val viewModel: MainViewModel,
    private val onCompleted: () -> Unit,
) {
    suspend fun execute() {
        dataStore.set(context, ConfigDataStore.ONBOARDING_COMPLETED, true)
        dataStore.set(context, ConfigDataStore.DEVICE_IDENTIFIER, identifier)
        dataStore.set(context, ConfigDataStore.CLIENT_VERSION, CLIENT_VERSION_CODE)

        viewModel.appStore.setDeviceIdentifier(identifier)

        // Called last, after the three writes and the app store update.
        onCompleted()
    }
}
