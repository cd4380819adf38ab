/*
 * Alarm notification settings; from() fills restPeriod from pauseSecondsAfterAlarm.
 */
package com.fennono.data.remote.dto

data class EllyModuleNotificationAlarmPreferencesDTO(
    val sound: String,
    val enabled: Boolean,
    val restPeriod: Int,
)
