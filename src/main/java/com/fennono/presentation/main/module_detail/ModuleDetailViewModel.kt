package com.fennono.presentation.main.module_detail

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.common.AppStore
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyVoipConfiguration
import com.fennono.domain.model.ModuleSymbol
import com.fennono.domain.repository.ClientRepository
import com.fennono.presentation.main.module_detail.models.ModuleControl
import com.fennono.presentation.main.module_detail.models.ModuleControlIdentifier
import com.fennono.presentation.main.module_detail.models.ModuleDetailState
import com.fennono.presentation.main.module_notfications.NotificationMode
import com.fennono.presentation.main.module_notfications.toMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class ModuleDetailViewModel @Inject constructor(private val appStore: AppStore, private val clientRepo: ClientRepository) : ViewModel() {

    private val _state = mutableStateOf(ModuleDetailState())
    val state: State<ModuleDetailState> = _state

    private fun getModule(serialNumber: String): EllyModule? = appStore.currentModules().lastOrNull { it.serialNumber == serialNumber }

    fun toggle(control: ModuleControl) {
        val currentControl = getControlForIdentifier(control.id) ?: return
        if(currentControl.id == ModuleControlIdentifier.NotificationMode) {
            // The mode is cycled from the value currently in state, not from the control passed
            // in.
            updateNotificationMode(EllyModuleNotification.typeForValue(currentControl.value).toggleNext().toMode())
        } else {
            // A value of 1 or less counts as off: restore the last used value, otherwise switch off
            setControlValue(control.id, if(currentControl.value <= 1) control.lastNonNullValue ?: 124 else 0)
        }
    }

    fun updateNotificationMode(notificationMode: NotificationMode): EllyModule? {
        // Returns null and does nothing while no module is loaded. The callback runs before the
        // store write, which is only launched here.
        val updatedModule = _state.value.module?.copy(alarmNotifications = notificationMode.value)
        return updatedModule?.let { module ->
            onNotificationModeChanged?.let { it(module) }
            viewModelScope.launch { appStore.addOrUpdateModule(module) }
            module
        }
    }

    private var observedSerialNumber: String? = null
    private var observeJob: Job? = null

    fun setSerialNumber(serialNumber: String) {
        // Called on every recomposition: only a new serial number replaces the running collector.
        if (serialNumber == observedSerialNumber) return
        observedSerialNumber = serialNumber
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            // Shows the cached module at once, then follows the store. mapNotNull skips emissions
            // that lack this serial number, so the last known module stays on screen.
            getModule(serialNumber)?.let { updateState(it) }
            appStore.modules
                .mapNotNull { it.firstOrNull { e -> e.serialNumber == serialNumber } }
                .collect { updateState(it) }
        }
    }

    var onConfigurationChanged: ((EllyModule) -> Unit)? = null

    var onNotificationModeChanged: ((EllyModule) -> Unit)? = null

    fun onLongPressed(controlId: String) {
        // An unknown id still opens the adjustment, with a null control.
        _state.value = _state.value.copy(inAdjustment = true, selectedControl = getControlForIdentifier(controlId))
    }

    fun onDismissDetailedAdjustment() {
        // The selected control is kept: the adjustment screen also calls this on ON_STOP when the
        // app only goes to the background, and it still shows that control on return.
        _state.value = _state.value.copy(inAdjustment = false)
    }

    fun onControlDone() {
        // The adjustment screen calls this when it stops. Its configuration is sent only while the
        // adjustment is still open, as after Back; Save has already sent it and closed it.
        if (_state.value.inAdjustment) _state.value.module?.let { onConfigurationChanged?.invoke(it) }
        onDismissDetailedAdjustment()
    }

    fun getModulePainterResource() = ModuleSymbol.resourceFrom(_state.value.module?.symbol ?: ModuleSymbol.House)

    fun getControlForIdentifier(controlId: String): ModuleControl? = _state.value.controls.firstOrNull { c -> c.id == controlId }

    fun getClientVoipConfiguration(onSuccess: (EllyVoipConfiguration) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            try {
                val response = clientRepo.voipConfiguration()
                onSuccess(response)
            } catch (exception: Exception) {
                onFailure()
            }
        }
    }

    fun setControlValue(controlId: String, value: Int) {
        val configuration = when (controlId) {
            ModuleControlIdentifier.LightpointsBrightness -> _state.value.module?.configuration?.copy(lightpointsBrightness = value)
            ModuleControlIdentifier.LightpointsDutyCycle -> _state.value.module?.configuration?.copy(lightpointsDutyCycle = value)
            ModuleControlIdentifier.NightlightBrightness -> _state.value.module?.configuration?.copy(nightlightBrightness = value)
            ModuleControlIdentifier.MotionSensitivity -> _state.value.module?.configuration?.copy(motionSensorSensitivity = value)
            ModuleControlIdentifier.SpeakerVolume -> _state.value.module?.configuration?.copy(speakerVolume = value)
            else -> null
        }

        // Runs before the persistence step, so the shown value changes even for ids with no
        // configuration field.
        val controlIndex = _state.value.controls.indexOfFirst { it.id == controlId }
        if (controlIndex > -1) {
            val moduleControls = _state.value.controls.toMutableList()
            val moduleControl = moduleControls[controlIndex]

            // The previous value is kept so that toggling can restore it
            moduleControls[controlIndex] = moduleControl.copy(value = value, lastNonNullValue = moduleControl.value)
            _state.value = _state.value.copy(controls = moduleControls)
        }

        // Returns early when the control id maps to no configuration field or no module is loaded.
        // The control list above is still updated, but nothing is written to the store.
        val module = _state.value.module?.copy(
            configuration = configuration ?: return
        )

        // A toggle on the detail is sent at once; inside an adjustment only the screen's close sends.
        module?.let {
            if (!_state.value.inAdjustment) onConfigurationChanged?.invoke(it)
            viewModelScope.launch {
                appStore.addOrUpdateModule(it)
            }
        }
    }

    /**
     * Reads the controls of the previous state by position, so indices 1 to 5 must match the order
     * of the list built in updateState. A stored value of 0 falls back to 124, so switching on
     * after off restores a usable level.
     */
    private fun lastValue(atIndex: Int): Int =
        if(_state.value.controls[atIndex].value == 0) 124 else _state.value.controls[atIndex].value

    fun updateState(module: EllyModule) {
        _state.value = _state.value.copy(
            module = module,
            controls = listOf(
                ModuleControl.Notifications(module.alarmNotifications?.value() ?: EllyModuleNotification.NONE.value()),
                ModuleControl.LightpointsBrightness(module.configuration.lightpointsBrightness, lastValue(1)),
                ModuleControl.LightpointsDutyCycle(module.configuration.lightpointsDutyCycle, lastValue(2)),
                ModuleControl.Nightlight(module.configuration.nightlightBrightness, lastValue(3)),
                ModuleControl.MotionSensitivity(module.configuration.motionSensorSensitivity, lastValue(4)),
                ModuleControl.SpeakerVolume(module.configuration.speakerVolume, lastValue(5))
            )
        )
    }
}
