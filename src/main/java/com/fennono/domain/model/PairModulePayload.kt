/*
 * Groups the values for pairing a module; only serial number, name, notifications and symbol lack
 * defaults, and symbol may be null.
 */
package com.fennono.domain.model

data class PairModulePayload(
    val serialNumber: String,
    val name: String,
    val alarmSound: String = "sound_01.caf",
    val alarmMuted: Boolean = false,
    val alarmNotifications: EllyModuleNotification,
    val symbol: String?,
    val theme: EllyModuleTheme = EllyModuleTheme.STANDARD,
    val configuration: EllyModuleConfiguration = defaultEllyModuleConfiguration()
)
