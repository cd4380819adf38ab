/*
 * Decides at startup whether the device counts as registered, using the device identifier and
 * client version stored in ConfigDataStore, and reports the outcome through onRegistered or
 * onUnregistered. The top-level function only builds a CheckDeviceRegistration and runs execute. A
 * configuration fetch is tried first, and its failure is only logged. If the stored version is
 * missing or older than CLIENT_VERSION_CODE, the client id is refreshed and the identifier goes to
 * OneSignal, whose completion handler fires the callbacks; otherwise the stored identifier is used
 * directly.
 */
package com.fennono.presentation

import android.content.Context
import android.util.Log
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.presentation.onboarding.done.ExternalUserIdCompletionHandler
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.first

internal suspend fun checkDeviceRegistrationWork(
    dataStore: ConfigDataStore,
    context: Context,
    viewModel: MainViewModel,
    onRegistered: (String) -> Unit,
    onUnregistered: () -> Unit,
) = CheckDeviceRegistration(dataStore, context, viewModel, onRegistered, onUnregistered).execute()

private class CheckDeviceRegistration(
    private val dataStore: ConfigDataStore,
    private val context: Context,
    private val viewModel: MainViewModel,
    private val onRegistered: (String) -> Unit,
    private val onUnregistered: () -> Unit,
) {
    suspend fun execute() {
        // first() reads only the currently stored value once, so later changes to the store are
        // not observed here.
        val dataStoreDeviceIdentifier = dataStore.get(context, ConfigDataStore.DEVICE_IDENTIFIER).first()
        val dataStoreClientVersion = dataStore.get(context, ConfigDataStore.CLIENT_VERSION).first()

        try {
            viewModel.clientRepository.configuration()
        } catch (e: Exception) {
            Log.d("MainViewModel", "${e.localizedMessage ?: e}")
        }

        try {
            // A null or empty identifier means unregistered; the return still passes through
            // finally, so initializationDone runs.
            if (dataStoreDeviceIdentifier == null || dataStoreDeviceIdentifier.length <= 0) {
                onUnregistered()
                return
            }

            // Si ya hay versión 2, se confía en el identificador guardado en el DataStore
            if (dataStoreClientVersion == null || dataStoreClientVersion < CLIENT_VERSION_CODE) {
                // This call is outside the logging try, so a failure here falls to the catch below
                // and reports unregistered.
                val configuration = viewModel.clientRepository.configuration()
                
                viewModel.updateDeviceDataStore(dataStore, context, configuration.clientId)
                
                OneSignal.setExternalUserId(
                    dataStoreDeviceIdentifier,
                    ExternalUserIdCompletionHandler(
                        { 
                            viewModel.appStore.setDeviceIdentifier(dataStoreDeviceIdentifier)
                            onRegistered(dataStoreDeviceIdentifier) 
                        },
                        { onUnregistered() }
                    )
                )
            } else {
                viewModel.appStore.setDeviceIdentifier(dataStoreDeviceIdentifier)
                onRegistered(dataStoreDeviceIdentifier)
            }
        } catch (e: Exception) {
            // Any exception in the checks above, including from the OneSignal call, is reported as
            // unregistered.
            onUnregistered()
        } finally {
            viewModel.initializationDone()
        }
    }
}
