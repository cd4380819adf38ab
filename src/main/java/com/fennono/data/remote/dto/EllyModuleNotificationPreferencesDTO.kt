/*
 * Holds the alarm and disconnect settings; toModel() combines their two flags into one
 * notification mode.
 */
package com.fennono.data.remote.dto

data class EllyModuleNotificationPreferencesDTO(
    val alarm: EllyModuleNotificationAlarmPreferencesDTO,
    val disconnect: EllyModuleNotificationDisconnectPreferencesDTO,
)
