/*
 * Holds one module's settings as a data class whose properties are all val, so changes are made
 * with copy; every field except name defaults to null.
 */
package com.fennono.presentation.main.module_settings

import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModuleTheme

data class ModuleSettingsState(
    val serialNumber: String? = null,
    val theme: EllyModuleTheme? = null,
    val name: String = "",
    val symbol: String? = null,
    val notifyOnMovement: Boolean? = null,
    val notifyOnDisconnect: Boolean? = null,
    val alarmSound: AlarmSound? = null,
)
