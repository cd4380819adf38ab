/*
 * Holds the editable settings of one paired module as Compose state and pushes them into a shared
 * configure-module form. The module is found in AppStore by serial number, through
 * updateFormForModule or setSerialNumber. One of those must run before save or
 * removeModulePairing, or those two calls do nothing. Picker choices and field edits update the
 * state by copying it. Save builds a new EllyModule from the form and the state, sends it through
 * ModuleRepository, and writes the result back to AppStore; unpairing removes the module from the
 * store the same way.
 */
package com.fennono.presentation.main.module_settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennono.common.AppStore
import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyModuleTheme
import com.fennono.domain.repository.ModuleRepository
import com.fennono.presentation.shared.NestedPicker.PickerOption
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ModuleSettingsViewModel @Inject constructor(
    private val store: AppStore,
    private val savedStateHandle: SavedStateHandle,
    private val moduleRepository: ModuleRepository
) : ViewModel() {
    /**
     * Edits kept here outlive a rebuilt form, because updateFormForModule prefers them over stored
     * values; resetForm discards them.
     */
    private val _state: MutableState<ModuleSettingsState> = mutableStateOf(ModuleSettingsState())
    val state: State<ModuleSettingsState> = _state

    /**
     * Module being edited; while it is null, save and removeModulePairing return without calling
     * either callback.
     */
    private var _module: EllyModule? = null

    var formModelRef: ConfigureModuleFormModel? = null

    private fun getModule(serialNumber: String): EllyModule? {
        // lastOrNull means that if serial numbers repeat, the later entry in the store wins; no
        // match gives null.
        return store.currentModules().lastOrNull {
            it.serialNumber == serialNumber
        }
    }

    fun resetForm() {
        _state.value = ModuleSettingsState()
    }

    /**
     * For each field, a value already held in state wins over the stored module's value. Each
     * branch writes both the state and the form model so the two agree.
     */
    fun updateFormForModule(serialNumber: String, formModel: ConfigureModuleFormModel) {
        val module = getModule(serialNumber)
        _module = module
        if (module?.serialNumber != null && module.serialNumber.isNotEmpty()) {
            formModel.setSerialNumber(module.serialNumber)
        }
        if (state.value.alarmSound != null) {
            updateAlarmSound(state.value.alarmSound!!)
            formModel.setAlarmSound(state.value.alarmSound!!)
        } else if (module?.alarmSound != null) {
            formModel.setAlarmSound(AlarmSound.fromAPI(module.alarmSound))
            updateAlarmSound(AlarmSound.fromAPI(module.alarmSound))
        }
        if (state.value.name.isNotEmpty()) {
            updateName(state.value.name)
            formModel.setName(state.value.name)
        } else if (module?.name != null) {
            formModel.setName(module.name)
            updateName(module.name)
        }
        // Both flags must be set to reuse them. Otherwise they come from the module: ALL gives
        // both true, ALARMS_ONLY gives movement true and disconnect false, and NONE gives both
        // false.
        if (state.value.notifyOnDisconnect != null && state.value.notifyOnMovement != null) {
            updateNotifyOnMovement(state.value.notifyOnMovement!!)
            updateNotifyOnDisconnect(state.value.notifyOnDisconnect!!)
            formModel.setNotifyOnDisconnect(state.value.notifyOnDisconnect!!)
            formModel.setNotifyOnMovement(state.value.notifyOnMovement!!)
        } else if (module?.alarmNotifications != null) {
            updateNotifyOnDisconnect(module.alarmNotifications == EllyModuleNotification.ALL)
            updateNotifyOnMovement(module.alarmNotifications != EllyModuleNotification.NONE)
            formModel.setNotifyOnDisconnect(module.alarmNotifications == EllyModuleNotification.ALL)
            formModel.setNotifyOnMovement(module.alarmNotifications != EllyModuleNotification.NONE)
        }
        if (state.value.theme != null) {
            // The state already holds this theme, so only the form model needs it.
            formModel.setTheme(state.value.theme!!)
        } else if (module?.theme != null) {
            updateTheme(module.theme)
            formModel.setTheme(module.theme)
        }
        if (state.value.symbol != null) {
            formModel.setSymbol(state.value.symbol!!)
        } else if (module?.symbol != null) {
            updateSymbol(module.symbol)
            formModel.setSymbol(module.symbol)
        }

    }

    fun setSerialNumber(serialNumber: String) {
        _state.value = state.value.copy(serialNumber = serialNumber)
        // The lookup runs in a coroutine, so _module may still hold the previous module right
        // after this returns.
        viewModelScope.launch {
            _module = getModule(serialNumber)
        }
    }

    fun removeModulePairing(onSuccess: (module: EllyModule) -> Unit, onFailure: () -> Unit) {
        val deviceId = store.deviceId()
        if (deviceId == null) {
            // Without a device id, neither callback is called.
            return
        }
        _module?.let { module ->
            viewModelScope.launch {
                try {
                    // A null result from the repository counts as failure; on success, the
                    // returned module is removed from the store and passed to onSuccess.
                    moduleRepository.removeModulePairing(deviceId, module)?.let {
                        store.removeModule(it)
                        onSuccess(it)
                    } ?: onFailure()
                } catch (e: Exception) {
                    onFailure()
                }
            }
        }
    }

    fun updateSymbol(symbol: String) {
        _state.value = state.value.copy(symbol = symbol)
    }

    fun updateAlarmSound(alarmSound: AlarmSound){
        _state.value = state.value.copy(alarmSound = alarmSound)
    }

    fun updateTheme(theme: EllyModuleTheme){
        _state.value = state.value.copy(theme = theme)
    }

    fun updateName(name: String) {
        _state.value = state.value.copy(name = name)
    }

    fun updateNotifyOnMovement(value: Boolean){
        _state.value = state.value.copy(notifyOnMovement = value)
    }

    fun updateNotifyOnDisconnect(value: Boolean){
        _state.value = state.value.copy(notifyOnDisconnect = value)
    }

    /**
     * A choice in the nested picker: symbol, theme and alarm sound options carry the value as their
     * id. Other fields have no picker and are ignored.
     */
    fun onFieldOptionSelected(field: ConfigureModuleFormField?, option: PickerOption) {
        when (field) {
            ConfigureModuleFormField.SYMBOL -> updateSymbol(option.id)
            // Option ids are uppercased to match the enum constant names; an id with no matching
            // constant makes valueOf throw IllegalArgumentException.
            ConfigureModuleFormField.THEME -> updateTheme(EllyModuleTheme.valueOf(option.id.uppercase()))
            ConfigureModuleFormField.ALARM_SOUND -> updateAlarmSound(AlarmSound.fromID(option.id))
            else -> {}
        }
    }

    fun save(formModel: ConfigureModuleFormModel, onSuccess: (EllyModule) -> Unit, onFailure: (Exception) -> Unit) {
        val deviceId = store.deviceId()

        _module?.let { oldModule ->
            if (deviceId == null) {
                // This returns from save itself, so neither callback runs.
                return
            }
            // A null flag counts as false here.
            val notifyOnMovement = state.value.notifyOnMovement == true
            val notifyOnDisconnect = state.value.notifyOnDisconnect == true

            // An unset disconnect flag falls through to NONE
            val notifications = if ( notifyOnMovement && notifyOnDisconnect ) {
                EllyModuleNotification.ALL
            } else if (notifyOnMovement && state.value.notifyOnDisconnect == false) {
                EllyModuleNotification.ALARMS_ONLY
            } else {
                // Disconnect set without movement also ends here, for example movement false and
                // disconnect true gives NONE.
                EllyModuleNotification.NONE
            }


            // Name, symbol, alarm sound and theme come from the form model's state, while
            // notifications come from this view model's state; the other fields are copied from
            // the old module.
            val module = EllyModule(
                id = oldModule.id,
                serialNumber = oldModule.serialNumber,
                configuration = oldModule.configuration,
                name = formModel.state.value.name,
                symbol = formModel.state.value.symbol,
                alarmSound = formModel.state.value.alarmSound.id(),
                alarmNotifications = notifications,
                connected = oldModule.connected,
                deviceIdentifier = oldModule.deviceIdentifier,
                alarmMuted = oldModule.alarmMuted,
                pauseSecondsAfterAlarm = oldModule.pauseSecondsAfterAlarm,
                theme = formModel.state.value.theme
            )

            viewModelScope.launch {
                try {
                    // If the repository returns null, neither the store nor any callback is
                    // touched.
                    moduleRepository.updateModule(deviceId, module)?.let { newModule ->
                        store.addOrUpdateModule(newModule)
                        onSuccess(newModule)
                    }
                } catch (e: Exception) {
                    onFailure(e)
                }
            }
        }
    }
}
