package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyVoipConfiguration

/**
 * The serial number also serves as the model id. A missing name becomes "", and deviceIdentifier
 * always starts empty.
 */
fun EllyModuleDTO.toModel() = EllyModule(
    id = this.serialNumber,
    serialNumber = this.serialNumber,
    name = this.name ?: "",
    theme = this.theme?.toModel(),
    symbol = this.symbol,
    configuration = this.configuration.toModel(),
    connected = this.connected,
    alarmSound = this.preferences.notifications.alarm.sound,
    deviceIdentifier = "",
    alarmMuted = !this.preferences.notifications.alarm.enabled,
    alarmNotifications = if (this.preferences.notifications.alarm.enabled && this.preferences.notifications.disconnect.enabled) {
        EllyModuleNotification.ALL
    } else if (this.preferences.notifications.alarm.enabled && !this.preferences.notifications.disconnect.enabled) {
        // If disconnect is enabled while alarms are disabled, the level falls through to NONE.
        EllyModuleNotification.ALARMS_ONLY
    } else {
        EllyModuleNotification.NONE
    },
    pauseSecondsAfterAlarm = this.preferences.notifications.alarm.restPeriod,
    voipConfiguration = if (this.voipConfiguration != null) {
        EllyVoipConfiguration(
            exposedIp = voipConfiguration.exposedIp,
            serverIp = voipConfiguration.serverIp,
            sipUsername = voipConfiguration.sipUsername,
            sipPassword = voipConfiguration.sipPassword,
        )
    } else {
        null
    }
)
