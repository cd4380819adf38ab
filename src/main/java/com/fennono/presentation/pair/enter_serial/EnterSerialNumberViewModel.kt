/*
 * Keeps the serial number the user types as Compose state and checks it against the availability
 * use case for this device's id. setSerialNumber has to run before checkAvailability, because the
 * check reads the serial from the current state. The found module goes to the caller's onSuccess
 * callback, and every failure goes to the toast flow as a string resource id.
 */
package com.fennono.presentation.pair.enter_serial

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.R
import com.fennono.common.AppStore
import com.fennono.common.Resource
import com.fennono.domain.model.EllyModule
import com.fennono.domain.use_case.check_availability.CheckAvailabilityUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EnterSerialNumberViewModel @Inject constructor(
    private val appStore: AppStore,
    private val checkAvailabilityUseCase: CheckAvailabilityUseCase
): ViewModel() {


    private val _state = mutableStateOf(EnterSerialNumberState())
    val state: State<EnterSerialNumberState> = _state

    /**
     * The flow has no replay, so an error emitted while nothing is collecting is lost.
     */
    private val _toastEvent = MutableSharedFlow<Int>()
    val onToastEvent = _toastEvent.asSharedFlow()


    fun checkAvailability(onSuccess: (EllyModule)-> Unit){
        // If no device id is stored, the check is skipped silently, with no callback and no toast.
        val clientId = appStore.deviceId() ?: return

        viewModelScope.launch {
            when(val result = checkAvailabilityUseCase(deviceId = clientId, serialNumber = _state.value.serialNumber)){
                is Resource.Success -> {
                    // A returned module that is not connected counts as a failure, the same as a
                    // null result.
                    if(result.data != null && result.data.connected)
                        onSuccess(result.data)
                    else
                        _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
                }

                else -> {
                        _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
                }
            }
        }

    }


    fun setSerialNumber(value: String, valid: Boolean){
        // Builds a fresh state, so any other field returns to its default; valid follows the
        // caller's check.
        _state.value = EnterSerialNumberState(serialNumber = value, valid = valid)
    }



}
