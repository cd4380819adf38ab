/*
 * Registers the device with ClientRepository, then links the returned client id to OneSignal as
 * its external user id, reporting the outcome through the caller's callbacks.
 */
package com.fennono.presentation.onboarding.done

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.common.AppStore
import com.fennono.domain.repository.ClientRepository
import com.onesignal.OneSignal
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingDoneViewModel @Inject constructor(private val appStore: AppStore, private val clientRepository: ClientRepository) :
	ViewModel() {
	
	// Functions
	fun showSnackbar(snackbarHostState: SnackbarHostState, message: String) {
		// showSnackbar suspends until the snackbar is dismissed, so it runs in viewModelScope
		// rather than blocking the caller.
		viewModelScope.launch {
			snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Long)
		}
	}
	
	fun registerDevice(onSuccess: (clientId: String) -> Unit, onFailure: () -> Unit) {
		viewModelScope.launch {
			try {
				val clientId = clientRepository.register()
				
				// Login OneSignal
				OneSignal.setExternalUserId(clientId, ExternalUserIdCompletionHandler({
					onSuccess(clientId)
				}, {
					onFailure()
				}))
			} catch(exception: Exception) {
				// Any exception from register lands here, so OneSignal is never called without a
				// client id.
				onFailure()
			}
		}
	}
}
