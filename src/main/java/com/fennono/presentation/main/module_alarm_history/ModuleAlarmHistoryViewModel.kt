/*
 * Loads a module's alarm history for the serial number found in saved state and publishes
 * date-grouped views of it as Compose state. Init starts collecting the use case flow for
 * connection-lost and motion events, or emits a toast when no serial number is present. A Success
 * result is sorted newest first, kept in _alarmList and grouped by day. The filter methods rebuild
 * the state from that stored list without fetching again.
 */
package com.fennono.presentation.main.module_alarm_history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennono.common.Resource
import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent
import com.fennono.domain.use_case.get_alarm_history.GetAlarmHistoryUseCase
import com.fennono.presentation.main.SERIAL_NUMBER_ARGUMENT_NAME

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.DateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ModuleAlarmHistoryViewModel @Inject constructor(
    private val getAlarmHistoryUseCase: GetAlarmHistoryUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Most updates replace the whole state object, so the filter methods also reset
     * filterPopupOpen, isLoading and error to their defaults.
     */
    private val _state = mutableStateOf(ModuleAlarmHistoryState())
    val state: State<ModuleAlarmHistoryState> = _state

    /**
     * Holds the full list from the latest Success, newest first. Before any Success arrives, every
     * filter produces an empty map.
     */
    private val _alarmList = mutableStateOf<List<EllyModuleEvent>>(emptyList())

    private val _toastEvent = MutableSharedFlow<String>()
    val onToastEvent: SharedFlow<String> = _toastEvent.asSharedFlow()

    init {
        val serialNumber = savedStateHandle.get<String>(SERIAL_NUMBER_ARGUMENT_NAME)
        // Both null and empty count as missing. In that case no load starts and the state stays at
        // its defaults.
        if (serialNumber.isNullOrEmpty()) {
            viewModelScope.launch {
                _toastEvent.emit("Fehler!")
            }
        } else {
            // Shows loading at once, before the flow's own Loading result arrives.
            _state.value = ModuleAlarmHistoryState(isLoading = true)
            loadAlarmHistory(
                serialNumber = serialNumber,
                eventTypes = listOf(
                    EllyEventType.CONNECTION_LOST,
                    EllyEventType.MOTION_DETECTED,
                )
            )
        }
    }

    fun displayOnlyAlarms() {
        val alarms = filteredAlarmsBy(
            EllyEventType.MOTION_DETECTED
        )
        _state.value = ModuleAlarmHistoryState(
            enabledFilter = AlarmHistoryFilter.MOVEMENTS_ONLY,
            alarms = groupByDate(alarms),
        )
    }

    fun displayOnlyConnectionLosses() {
        val lossEvents = filteredAlarmsBy(
            EllyEventType.CONNECTION_LOST
        )
        _state.value = ModuleAlarmHistoryState(
            enabledFilter = AlarmHistoryFilter.CONNECTION_LOSSES_ONLY,
            alarms = groupByDate(lossEvents)
        )
    }

    fun displayAll() {
        val alarms = groupByDate(_alarmList.value)
        _state.value = ModuleAlarmHistoryState(
            enabledFilter = AlarmHistoryFilter.ALL,
            alarms = alarms
        )
    }

    fun toggleFilterPopup() {
        // Reads the current flag through state, which is the same object as _state.
        _state.value = _state.value.copy(
            filterPopupOpen = !state.value.filterPopupOpen
        )
    }

    fun closeFilterPopup() {
        _state.value = _state.value.copy(
            filterPopupOpen = false
        )
    }

    fun isFilterEnabled(filter: AlarmHistoryFilter): Boolean {
        return _state.value.enabledFilter == filter
    }

    private fun filteredAlarmsBy(type: EllyEventType): List<EllyModuleEvent> {
        return _alarmList.value.filter { it.type == type }
    }

    private fun groupByDate(list: List<EllyModuleEvent>): Map<String, List<EllyModuleEvent>> {
        // Date keys use the MEDIUM style of the default locale and the default time zone. Events
        // on the same calendar day share one key, whatever their time.
        val formatter = DateFormat.getDateInstance(DateFormat.MEDIUM)
        // mutableMapOf keeps insertion order. Because the input is sorted newest first, the keys
        // come out newest first too: events on day 3, day 3 and day 1 give keys [day 3, day 1].
        val result = mutableMapOf<String, MutableList<EllyModuleEvent>>()
        list.forEach { element ->
            val formatted = formatter.format(Date(element.date))
            result.getOrPut(formatted) { mutableListOf() }.add(element)
        }
        return result
    }

    private fun loadAlarmHistory(serialNumber: String, eventTypes: List<EllyEventType>) {
        getAlarmHistoryUseCase(eventTypes, serialNumber).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success with null data is treated as an empty history.
                    var data = result.data ?: listOf()
                    data = data.sortedByDescending { it.date }
                    _alarmList.value = data
                    // A fresh state here sets the filter back to ALL, even if another filter was
                    // chosen earlier.
                    _state.value = ModuleAlarmHistoryState(
                        alarms = groupByDate(data)
                    )
                }

                is Resource.Error -> {
                    // The error state leaves _alarmList unchanged, so choosing a filter afterwards
                    // still shows the data from the last Success.
                    _state.value = ModuleAlarmHistoryState(
                        error = result.message ?: "Unexpected error"
                    )
                }

                is Resource.Loading -> {
                    _state.value = ModuleAlarmHistoryState(isLoading = true)
                }
            }
        }.launchIn(viewModelScope)
    }
}
