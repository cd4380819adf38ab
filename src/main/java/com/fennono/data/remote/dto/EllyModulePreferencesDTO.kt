/*
 * Single-field payload that wraps the module's notification preferences.
 */
package com.fennono.data.remote.dto

data class EllyModulePreferencesDTO(
    val notifications: EllyModuleNotificationPreferencesDTO
)
