/*
 * Keeps the settings screen's state as Compose state and updates it from client repository calls.
 * syncSilenceAfterAlarm reads the client's rest period into a picker option. setSilenceAfterAlarm
 * writes the option through setRestPeriods and raises a changing flag while the request runs.
 * reset calls back only when the client reports success. setSelectedLang changes local state
 * alone.
 */
package com.fennono.presentation.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.common.AppStore
import com.fennono.common.Resource
import com.fennono.data.repository.DataStorePreferenceRepository
import com.fennono.domain.repository.ClientRepository
import com.fennono.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val store: AppStore,
    private val preferencesRepository: DataStorePreferenceRepository,
    private val settingsRepository: SettingsRepository,
    private val clientRepository: ClientRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Every update replaces the whole SettingsState through copy, so Compose readers of state see
     * each change.
     */
    private val _state: MutableState<SettingsState> = mutableStateOf(SettingsState())
    val state: State<SettingsState> = _state

    fun syncSilenceAfterAlarm(context: Context) {
        viewModelScope.launch {
            // A failed request leaves the option shown as it was.
            val client = try { clientRepository.configuration() } catch (e: Exception) { return@launch }
            // A rest period that matches no option, such as 45 seconds, maps to SECONDS_10.
            val silenceAfterAlarm = getSilenceAfterAlarmFromDuration(client.restPeriod)
            _state.value = state.value.copy(
                silenceAfterAlarmOption = silenceAfterAlarm,
            )
        }
    }

    fun setSilenceAfterAlarm(context: Context, option: SilenceAfterAlarmDuration) {
        // The flow runs only once launchIn collects it in viewModelScope. An Error clears the flag
        // and keeps the old option.
        clientRepository.setRestPeriods(
            duration = duration(option),
        ).onEach { res ->
            when (res) {
                is Resource.Loading -> _state.value = _state.value.copy(silenceAfterAlarmChanging = true)

                is Resource.Error -> _state.value = _state.value.copy(
                    silenceAfterAlarmChanging = false
                )

                is Resource.Success -> if (res.data != null) {
                    // A Success with null data changes nothing, so silenceAfterAlarmChanging stays
                    // true.
                    _state.value = state.value.copy(
                        silenceAfterAlarmOption = option,
                        silenceAfterAlarmChanging = false,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    fun reset(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // onSuccess runs inside the coroutine, so it is skipped if the view model is cleared
            // first.
            val success = clientRepository.reset()
            if (success) {
                onSuccess()
            }
        }
    }

    fun setSelectedLang(localeString: String) {
        _state.value = state.value.copy(selectedLanguage = localeString)
    }
}
