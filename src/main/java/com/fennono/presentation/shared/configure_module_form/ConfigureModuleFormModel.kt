/*
 * Holds the configuration form's state in a Compose State, so readers recompose on each change.
 * Each setter copies the state with one field changed and then calls its matching optional
 * callback. The callbacks are nullable vars set by the owner, and a setter called before one is
 * assigned only updates state.
 */
package com.fennono.presentation.shared.configure_module_form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyModuleTheme

class ConfigureModuleFormModel(
	initialState: ConfigureModuleFormState,
) {
	private val _state = mutableStateOf(initialState)
	val state: State<ConfigureModuleFormState> = _state
	var onSetName: ((value: String) -> Unit)? = null
	var onSetAlarmSound: ((value: AlarmSound) -> Unit)? = null
	var onSetNotifyOnAlarm: ((value: Boolean) -> Unit)? = null
	var onSetNotifyOnDisconnect: ((value: Boolean) -> Unit)? = null
	var onSetSymbol: ((value: String) -> Unit)? = null
	var onSetTheme: ((value: EllyModuleTheme) -> Unit)? = null

	fun setSerialNumber(value: String) {
		// An empty serial number is written again even when the new value is also empty; any other
		// value is written only when it differs.
		if (_state.value.serialNumber != value || _state.value.serialNumber.isEmpty()) {
			_state.value = _state.value.copy(serialNumber = value)
		}
	}

	/**
	 * valid follows the text, so clearing the name sets it to false.
	 */
	fun setName(value: String) {
		// valid is recomputed only here, so the other setters keep whatever validity the name last
		// gave.
		_state.value = _state.value.copy(
            name = value,
            valid = value.isNotEmpty(),
		)
		onSetName?.invoke(value)
	}

	fun setAlarmSound(value: AlarmSound) {
		_state.value = _state.value.copy(alarmSound = value)
		onSetAlarmSound?.invoke(value)
	}

	fun setNotifyOnMovement(value: Boolean) {
		_state.value = _state.value.copy(notifyOnMovement = value)
		// Movement changes are reported through onSetNotifyOnAlarm.
		onSetNotifyOnAlarm?.invoke(value)
	}

	fun setNotifyOnDisconnect(value: Boolean) {
		_state.value = _state.value.copy(notifyOnDisconnect = value)
		onSetNotifyOnDisconnect?.invoke(value)
	}

	fun setSymbol(value: String) {
		_state.value = _state.value.copy(symbol = value)
		onSetSymbol?.invoke(value)
	}

	fun setTheme(value: EllyModuleTheme) {
		_state.value = _state.value.copy(theme = value)
		onSetTheme?.invoke(value)
	}

	/**
	 * Combines the two toggles into one mode. Both on gives ALL, movement only gives ALARMS_ONLY,
	 * and disconnect only or neither gives NONE.
	 */
	private val notificationMode: EllyModuleNotification
		get() {
            val s = _state.value
			return if (s.notifyOnMovement && s.notifyOnDisconnect) {
				EllyModuleNotification.ALL
			} else if (s.notifyOnMovement && !s.notifyOnDisconnect) {
				EllyModuleNotification.ALARMS_ONLY
			} else {
				EllyModuleNotification.NONE
			}
		}
}
