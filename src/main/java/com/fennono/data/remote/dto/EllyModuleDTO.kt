package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModule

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
         * Each configuration value is clamped to 1..125 before sending, e.g. 0 becomes 1 and 200
         * becomes 125.
         */
        fun from(module: EllyModule) = EllyModuleDTO(
            serialNumber = module.serialNumber,
            configuration = EllyModuleConfigurationDTO(
                nightlightThreshold = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.nightlightThreshold, 125), 1),
                lightpointsDutyCycle = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.lightpointsDutyCycle, 125), 1),
                lightpointsBrightness = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.lightpointsBrightness, 125), 1),
                motionSensorSensitivity = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.motionSensorSensitivity, 125), 1),
                nightlightBrightness = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.nightlightBrightness, 125), 1),
                speakerVolume = kotlin.comparisons.maxOf(
                    kotlin.comparisons.minOf(module.configuration.speakerVolume, 125), 1),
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
