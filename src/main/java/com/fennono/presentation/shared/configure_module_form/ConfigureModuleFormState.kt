package com.fennono.presentation.shared.configure_module_form

import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModuleTheme

/**
 * Formulário de configuração de um módulo.
 */
data class ConfigureModuleFormState(
    val serialNumber: String,
    val name: String = "",
    val notifyOnMovement: Boolean = true,
    val notifyOnDisconnect: Boolean = false,
    val alarmSound: AlarmSound = AlarmSound.STANDARD,
    val symbol: String = "",
    val theme: EllyModuleTheme = EllyModuleTheme.STANDARD,
    val valid: Boolean = false,
)
