/*
 * Checks a scanned serial number, passed in as an argument, against the availability use case for
 * this device's id. The found module goes to onSuccess, or a generic error message id is emitted
 * on the toast flow. It keeps no screen state.
 */
package com.fennono.presentation.pair.scan_serial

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
class ScanSerialNumberViewModel @Inject constructor(
    private val appStore: AppStore,
    private val checkAvailabilityUseCase: CheckAvailabilityUseCase
): ViewModel() {

    private val _toastEvent = MutableSharedFlow<Int>()
    val onToastEvent = _toastEvent.asSharedFlow()
    fun checkAvailability(serialNumber: String, onSuccess: (EllyModule)-> Unit){
        // If no device id is stored, it returns early with no toast.
        val clientId = appStore.deviceId() ?: return
        viewModelScope.launch {
            val result = checkAvailabilityUseCase(deviceId = clientId, serialNumber = serialNumber)
            // Any non-null module counts as success here, because its connected flag is not
            // checked.
            if(result is Resource.Success && result.data != null){
                onSuccess(result.data)
            }else{
                _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
            }
        }

    }
}
