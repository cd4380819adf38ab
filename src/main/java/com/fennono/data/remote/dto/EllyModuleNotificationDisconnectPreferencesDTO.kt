/*
 * Disconnect notification settings; from() gives them the alarm's sound.
 */
package com.fennono.data.remote.dto

data class EllyModuleNotificationDisconnectPreferencesDTO(
    val sound: String,
    val enabled: Boolean,
)
