/*
 * Holds the editable settings for configuring one module, where only the serial number is required
 * and every other field has a default.
 */
package com.fennono.presentation.pair.configure

import com.fennono.domain.model.EllyModuleTheme

data class ConfigureModuleState(
    val serialNumber: String,
    val name: String = "",
    val notifyOnMovement: Boolean = true,
    val notifyOnDisconnect: Boolean = false,
    val alarmSound: String = "",
    val symbol: String = "",
    val theme: EllyModuleTheme = EllyModuleTheme.STANDARD,
    val valid: Boolean = false,
)
