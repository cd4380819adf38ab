/*
 * Used as a callback that receives a notification token, it chooses between the main screen,
 * onboarding, a new registration and a failure screen. A stored non-empty identifier that differs
 * from the token skips registration and is routed by the onboarding flag. Otherwise the token is
 * registered on viewModelScope, and a returned identifier completes onboarding and initialization.
 */
package com.fennono.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennono.common.Resource
import com.fennono.common.data_store.ConfigDataStore
import kotlinx.coroutines.launch

internal class OnboardingCheckCallback(
    private val identifier: String?,
    private val viewModel: MainViewModel,
    private val hasSeenOnboarding: Boolean?,
    private val showMainScreen: () -> Unit,
    private val showOnboarding: () -> Unit,
    private val dataStore: ConfigDataStore,
    private val context: Context,
    private val showFailureScreen: () -> Unit,
) : (String) -> Unit {

    override fun invoke(notificationToken: String) {
        if (!identifier.isNullOrEmpty() && identifier != notificationToken) {
            if (!identifier.isNullOrEmpty() && hasSeenOnboarding == true) {
                viewModel.completeInitializationSuccessfully(
                    identifier = identifier,
                    showMainScreen = showMainScreen,
                )
            } else {
                // A false or null flag sends an existing identifier to onboarding.
                viewModel.initializationDone()
                showOnboarding()
            }
        } else {
            viewModel.viewModelScope.launch {
                val response =
                    viewModel.settingsRepository.register(notificationToken)

                val registeredIdentifier =
                    if (response is Resource.Success) response.data else null

                // A failed response, null data or an empty string all lead to the failure screen,
                // and on that path initializationDone is not called here.
                if (registeredIdentifier != null && registeredIdentifier.isNotEmpty()) {
                    viewModel.onboardingSetupCompleted(
                        dataStore = dataStore,
                        context = context,
                        identifier = registeredIdentifier,
                        onCompleted = {},
                    )

                    viewModel.completeInitializationSuccessfully(
                        identifier = registeredIdentifier,
                        showMainScreen = showMainScreen,
                    )
                } else {
                    showFailureScreen()
                }
            }
        }
    }
}
