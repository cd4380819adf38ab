/*
 * Request body for pairing a module by serial number; the alarm sound, alarm muting and platform
 * fields have defaults, and symbol may be null.
 */
package com.fennono.data.remote.dto

data class PairModuleDTO(
    val serialNumber: String,
    val name: String,
    val alarmSound: String = "sound_01.caf",
    val alarmMuted: Boolean = false,
    val alarmNotifications: EllyModuleNotificationDTO,
    val symbol: String?,
    val theme: EllyModuleThemeDTO,
    val configuration: EllyModuleConfigurationDTO,
    val platform: String = "android"
)
