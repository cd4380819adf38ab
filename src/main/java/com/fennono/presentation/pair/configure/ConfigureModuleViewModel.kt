/*
 * Runs the configure step of pairing a module. The view model keeps the chosen module in Compose
 * state and copies its fields into a form model. When pair runs, it builds an updated module from
 * the form and sends it through the pair use case. It stores the returned module and reports the
 * outcome through callbacks and toast string IDs on a shared flow. setModule must run before pair;
 * otherwise pairing fails.
 */
package com.fennono.presentation.pair.configure

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennono.R
import com.fennono.common.AppStore
import com.fennono.common.Resource
import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyModuleTheme
import com.fennono.domain.model.ModuleSymbol
import com.fennono.domain.model.pickerOption
import com.fennono.domain.use_case.pair_module.PairModuleUseCase
import com.fennono.presentation.shared.NestedPicker.PickerOption
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormModel
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ConfigureModuleViewModel @Inject constructor(
    private val store: AppStore,
    private val pairModuleUseCase: PairModuleUseCase,
): ViewModel() {

    /**
     * pair reads this inside its coroutine, not when it is called, so the module in place when the
     * coroutine runs is the one paired.
     */
    var state = mutableStateOf(ViewModelState())

    val formModel = ConfigureModuleFormModel(ConfigureModuleFormState(""))

    fun setSerialNumber(value: String) {
        // An unchanged value is skipped, except when the current serial number is empty; then
        // every value is written, for example "" over "".
        if (formModel.state.value.serialNumber != value || formModel.state.value.serialNumber.isEmpty()) {
            formModel.setSerialNumber(value)
        }
    }

    /** Keeps the module that passed the availability check for pair, and fills the form from it. */
    fun setModule(module: EllyModule) {
        state.value = ViewModelState(module)
        patchModuleForm(module)
    }

    /** Stores the option picked for a picker field in the form. */
    fun onPickerOptionSelected(field: ConfigureModuleFormField?, option: PickerOption) {
        // A null field or any other field leaves the form unchanged.
        when (field) {
            ConfigureModuleFormField.ALARM_SOUND -> formModel.setAlarmSound(AlarmSound.fromID(option.id))
            ConfigureModuleFormField.SYMBOL -> formModel.setSymbol(option.id)
            // first throws if no theme's picker option id equals option.id.
            ConfigureModuleFormField.THEME -> formModel.setTheme(EllyModuleTheme.values().first { it.pickerOption().id == option.id })
            else -> Unit
        }
    }


    /**
     * Missing values fall back to House, STANDARD, an empty name and AlarmSound.fromAPI(""). ALL
     * ticks both notification boxes, ALARMS_ONLY ticks only movement, and NONE ticks neither,
     * which is the reverse of the mapping in pair.
     */
    fun patchModuleForm(module: EllyModule) {
        formModel.setSymbol(module.symbol ?: ModuleSymbol.House)
        formModel.setTheme(module.theme ?: EllyModuleTheme.STANDARD)
        formModel.setName(module.name ?: "")
        formModel.setAlarmSound(AlarmSound.fromAPI(value = module.alarmSound ?: ""))
        formModel.setNotifyOnDisconnect(module.alarmNotifications == EllyModuleNotification.ALL)
        formModel.setNotifyOnMovement(module.alarmNotifications == EllyModuleNotification.ALL || module.alarmNotifications == EllyModuleNotification.ALARMS_ONLY)
    }

    /**
     * Without a replay or buffer, an event emitted while nothing collects is lost.
     */
    private val _toastEvent = MutableSharedFlow<Int>()
    val onToastEvent = _toastEvent.asSharedFlow()

    fun pair(
        onPairingSucceeded: (EllyModule) -> Unit,
        onPairingFailed: () -> Unit
    ) {
        val clientId = store.deviceId()
        // With no device id, pair returns at once: no callback runs and no toast is sent.
        if (clientId.isNullOrEmpty()) return
        // Form values are captured now, before the coroutine starts
        val formData = formModel.state.value
        // Both ticked gives ALL, movement alone gives ALARMS_ONLY, and anything else NONE, as the
        // form model and the DTO mapping read it.
        var notifications = EllyModuleNotification.NONE
        if (formData.notifyOnDisconnect && formData.notifyOnMovement) {
            notifications = EllyModuleNotification.ALL
        } else if (formData.notifyOnMovement) {
            notifications = EllyModuleNotification.ALARMS_ONLY
        }
        viewModelScope.launch {
            // The module comes from setModule; without one, the failure callback and generic toast
            // are used.
            val module = state.value.module
            if (module == null) {
                onPairingFailed()
                _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
                return@launch
            }
            // All other module fields are kept. alarmMuted is true only when both notification
            // boxes are unticked.
            val moduleCopy = module.copy(
                name = formData.name,
                theme = formData.theme,
                symbol = formData.symbol,
                alarmSound = formData.alarmSound.id(),
                alarmMuted = notifications == EllyModuleNotification.NONE,
                alarmNotifications = notifications,
            )
            when (val response = pairModuleUseCase.invoke(
                deviceId = clientId,
                pairModulePayload = moduleCopy
            )) {
                is Resource.Success -> {
                    // A success that carries no module is treated as a failure.
                    if (response.data == null) {
                        onPairingFailed()
                        _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
                        return@launch
                    }
                    // The module is stored before onPairingSucceeded runs, so the callback can
                    // read it from the store.
                    store.addOrUpdateModule(response.data)
                    onPairingSucceeded(response.data)
                }
                else -> {
                    // Here the toast is emitted before onPairingFailed, unlike the other failure
                    // paths.
                    _toastEvent.emit(R.string.Elly_ModulePairing_ErrorMessage_Generic)
                    onPairingFailed()
                        return@launch
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
