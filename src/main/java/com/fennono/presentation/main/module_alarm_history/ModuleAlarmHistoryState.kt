/*
 * Immutable UI state for the alarm history screen, holding loading, error, filter and popup flags
 * plus alarms grouped under formatted date keys.
 */
package com.fennono.presentation.main.module_alarm_history

import com.fennono.domain.model.EllyModuleEvent

data class ModuleAlarmHistoryState(
    val isLoading: Boolean = false,
    val filterPopupOpen: Boolean = false,
    val enabledFilter: AlarmHistoryFilter = AlarmHistoryFilter.ALL,
    val alarms: Map<String, List<EllyModuleEvent>> = emptyMap(),
    val error: String? = null
)
