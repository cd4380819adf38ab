/*
 * Converts an EllyModule into its transfer form and back. from() clamps each configuration value
 * into 1..125, splits the single notification mode into two booleans (alarm and disconnect) and
 * copies VoIP settings only when present. toModel() rebuilds the mode from those two booleans. The
 * round trip can lose data: a null alarm sound comes back as "default", and alarmMuted is not read
 * here but recomputed from the alarm flag.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyVoipConfiguration

data class EllyModuleDTO(
    val serialNumber: String,
    val configuration: EllyModuleConfigurationDTO,
    val name: String?,
    val theme: EllyModuleThemeDTO?,
    val symbol: String?,
    val connected: Boolean,
    val preferences: EllyModulePreferencesDTO,
    val voipConfiguration: EllyVoipConfigurationDTO?,
) {
    companion object {
        /**
         * maxOf(minOf(x, 125), 1) pins each value into 1..125: 200 gives 125, 0 or -5 gives 1, and
         * 60 stays 60. The alarm is enabled for any mode except NONE, and disconnect is enabled
         * only for ALL. A null alarmNotifications maps to NONE, so both flags are false. Both
         * sections get the same sound.
         */
        fun from(module: EllyModule) = EllyModuleDTO(
            serialNumber = module.serialNumber,
            configuration = EllyModuleConfigurationDTO(
                nightlightThreshold = maxOf(
                    minOf(module.configuration.nightlightThreshold, 125), 1),
                lightpointsDutyCycle = maxOf(
                    minOf(module.configuration.lightpointsDutyCycle, 125), 1),
                lightpointsBrightness = maxOf(
                    minOf(module.configuration.lightpointsBrightness, 125), 1),
                motionSensorSensitivity = maxOf(
                    minOf(module.configuration.motionSensorSensitivity, 125), 1),
                nightlightBrightness = maxOf(
                    minOf(module.configuration.nightlightBrightness, 125), 1),
                speakerVolume = maxOf(
                    minOf(module.configuration.speakerVolume, 125), 1),
            ),
            name = module.name,
            theme = EllyModuleThemeDTO.from(module.theme),
            symbol = module.symbol,
            connected = module.connected,
            preferences = EllyModulePreferencesDTO(
                notifications = EllyModuleNotificationPreferencesDTO(
                    alarm = EllyModuleNotificationAlarmPreferencesDTO(
                        sound = module.alarmSound ?: "default",
                        enabled = EllyModuleNotificationDTO.from(module.alarmNotifications)
                            .let { it != EllyModuleNotificationDTO.NONE },
                        restPeriod = module.pauseSecondsAfterAlarm,
                    ),
                    disconnect = EllyModuleNotificationDisconnectPreferencesDTO(
                        sound = module.alarmSound ?: "default",
                        enabled = EllyModuleNotificationDTO.from(module.alarmNotifications)
                            .let { it == EllyModuleNotificationDTO.ALL },
                    )
                )
            ),
            voipConfiguration = if (module.voipConfiguration != null) EllyVoipConfigurationDTO(
                exposedIp = module.voipConfiguration.exposedIp,
                serverIp = module.voipConfiguration.serverIp,
                sipUsername = module.voipConfiguration.sipUsername,
                sipPassword = module.voipConfiguration.sipPassword,
            ) else null
        )
    }
}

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
        // Both flags on is the only case that keeps disconnect notifications.
        EllyModuleNotification.ALL
    } else if (this.preferences.notifications.alarm.enabled && !this.preferences.notifications.disconnect.enabled) {
        // Alarm on with disconnect off gives alarms only.
        EllyModuleNotification.ALARMS_ONLY
    } else {
        // Any state with the alarm off ends here, including disconnect on with alarm off, which
        // from() never produces.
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
