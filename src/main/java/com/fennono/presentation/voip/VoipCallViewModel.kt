/*
 * Runs one VoIP call screen. On creation it builds a SIP configuration from the selected module
 * and the client's credentials in the app store, starts the call, then copies each service call
 * state into Compose state. hangUp and speaker pass straight to the service. pause switches
 * between pause and resume based on the last copied state.
 */
package com.fennono.presentation.voip

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.common.AppStore
import com.fennono.data.voip.CallState
import com.fennono.data.voip.VoipConfiguration
import com.fennono.data.voip.VoipService
import com.fennono.domain.model.ModuleSymbol
import com.fennono.presentation.voip.models.VoipCallState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class VoipCallViewModel @Inject constructor(
    private val voipService: VoipService,
    private val appStore: AppStore,
) : ViewModel() {

    /**
     * Starts from the service's current state so the screen has a value before the collector below
     * sends its first update; the first constructor argument stays null.
     */
    private val _state: MutableState<VoipCallState> = mutableStateOf(VoipCallState(null, voipService.state.value))

    val state: State<VoipCallState> = _state

    init {
        val selectedModule = appStore.state.value.selectedModule
        val clientVoipConfiguration = appStore.state.value.clientVoipConfiguration

        // If either configuration is missing, no call starts, but the collector below still runs.
        if (selectedModule?.voipConfiguration != null && clientVoipConfiguration != null) {

            val configuration = VoipConfiguration(
                remoteAddress = "sip:" + selectedModule.voipConfiguration.sipUsername + "@" + selectedModule.voipConfiguration.serverIp,
                domain = selectedModule.voipConfiguration.serverIp,
                username = clientVoipConfiguration.sipUsername,
                password = clientVoipConfiguration.sipPassword
            )

            //start call
            voipService.startCall(configuration)
        }

        // Tied to viewModelScope, so collecting stops when the view model is cleared.
        viewModelScope.launch {
            voipService.state.collect { voipState ->
                _state.value = _state.value.copy(voipState = voipState)
                Log.d("VoipCallViewModel", "VoipStateUpdated ${voipState.callDurationInSeconds}")
            }
        }
    }

    fun hangUp() {
        Log.d("VoipCallViewModel", "hangUp()")
        voipService.endCall()
    }

    fun speaker() {
        Log.d("VoipCallViewModel", "speaker()")
        voipService.speaker()
    }

    fun pause() {
        Log.d("VoipCallViewModel", "pause()")
        // Checks the copied state, not the service directly, so a change that has not yet been
        // collected can make this pick the wrong branch.
        if (state.value.voipState.callState == CallState.CALL_PAUSED) {
            voipService.resumeCall()
        } else {
            voipService.pauseCall()
        }
    }

    fun getModulePainterResource(symbol: String?): Int {
        // A null symbol falls back to ModuleSymbol.House.
        return ModuleSymbol.resourceFrom(symbol ?: ModuleSymbol.House)
    }
}
