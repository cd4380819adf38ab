/*
 * Registers the device with the settings repository and decides which identifier and onboarding
 * state the caller continues with. The top-level function only builds a
 * DeviceIdentifierRegistration and runs register(). register() reads the stored identifier and
 * onboarding flag once each and may stop early. It then hands two callbacks to the view model's
 * installation-ID lookup. Each branch calls initializationDone() before reporting through onStop,
 * onSuccess or onFailure, and a newly returned identifier is written to both the data store and
 * the app store.
 */
package com.fennono.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennono.common.Resource
import com.fennono.common.data_store.ConfigDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun registerOrUpdateDeviceIdentifierWork(
    dataStore: ConfigDataStore,
    context: Context,
    shouldHandleOnStop: Boolean,
    viewModel: MainViewModel,
    onStop: () -> Unit,
    onSuccess: (String?, Boolean) -> Unit,
    onFailure: (String?, Boolean) -> Unit,
) = DeviceIdentifierRegistration(dataStore, context, shouldHandleOnStop, viewModel, onStop, onSuccess, onFailure).register()

class DeviceIdentifierRegistration(
    private val dataStore: ConfigDataStore,
    private val context: Context,
    private val shouldHandleOnStop: Boolean,
    private val viewModel: MainViewModel,
    private val onStop: () -> Unit,
    private val onSuccess: (String?, Boolean) -> Unit,
    private val onFailure: (String?, Boolean) -> Unit,
) {
    suspend fun register() {
        // first() takes only the current stored value, so later changes to this key are not
        // observed.
        val identifier =
            dataStore.get(
                context,
                ConfigDataStore.DEVICE_IDENTIFIER,
            ).first()

        val hasSeenOnboarding =
            dataStore.get(
                context,
                ConfigDataStore.ONBOARDING_COMPLETED,
            ).first()

        // With shouldHandleOnStop, a missing or false onboarding flag ends here without contacting
        // the repository; without it, the flag does not block registration.
        if (shouldHandleOnStop) {
            if (hasSeenOnboarding == false || hasSeenOnboarding == null) {
                viewModel.initializationDone()
                onStop()
                return
            }
        }

        viewModel.updateFirebaseInstallationID(
            {
                // The token callback launches on viewModelScope so the suspending register and
                // store calls can run, and the work is tied to the view model's lifetime.
                viewModel.viewModelScope.launch {
                    // Registration runs when no identifier is stored or the stored one equals the
                    // token; a different non-empty stored identifier is reported as success
                    // unchanged.
                    if (identifier.isNullOrEmpty() || identifier == it) {
                        val response =
                            viewModel.settingsRepository.register(
                                notificationToken = it,
                            )

                        if (response is Resource.Success) {
                            val newDeviceIdentifierValue = response.data

                            if (newDeviceIdentifierValue != null) {
                                dataStore.set(
                                    context,
                                    ConfigDataStore.DEVICE_IDENTIFIER,
                                    newDeviceIdentifierValue,
                                )

                                viewModel.appStore.setDeviceIdentifier(newDeviceIdentifierValue)

                                viewModel.initializationDone()

                                // In the onStop flow the stored onboarding flag is passed through;
                                // otherwise onboarding is marked complete with a no-op
                                // onCompleted, and success reports true.
                                if (shouldHandleOnStop) {
                                    onSuccess(newDeviceIdentifierValue, hasSeenOnboarding ?: false)
                                } else {
                                    viewModel.onboardingSetupCompleted(
                                        dataStore = dataStore,
                                        context = context,
                                        identifier = newDeviceIdentifierValue,
                                        onCompleted = {},
                                    )

                                    onSuccess(newDeviceIdentifierValue, true)
                                }
                            } else {
                                viewModel.initializationDone()

                                onFailure(identifier, hasSeenOnboarding ?: false)
                            }
                        } else {
                            viewModel.initializationDone()

                            onFailure(identifier, hasSeenOnboarding ?: false)
                        }
                    } else {
                        viewModel.initializationDone()
                        onSuccess(identifier, hasSeenOnboarding ?: false)
                    }
                }
            },
            onFailure = {
                viewModel.initializationDone()

                if (identifier != null) {
                    // When the lookup fails, a previously stored identifier still counts as
                    // success; only a null one reports failure.
                    onSuccess(identifier, hasSeenOnboarding ?: false)
                } else {
                    onFailure(identifier, hasSeenOnboarding ?: false)
                }
            },
        )
    }
}
