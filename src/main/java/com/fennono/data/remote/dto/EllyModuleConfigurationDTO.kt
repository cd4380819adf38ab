/*
 * Holds a module's settings from the remote API and converts them to EllyModuleConfiguration,
 * copying each integer as is.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleConfiguration

data class EllyModuleConfigurationDTO(
    val nightlightThreshold: Int,
    val lightpointsDutyCycle: Int,
    val lightpointsBrightness: Int,
    val motionSensorSensitivity: Int,
    val nightlightBrightness: Int,
    val speakerVolume: Int?,
)

fun EllyModuleConfigurationDTO.toModel(): EllyModuleConfiguration {
    /**
     * Only speakerVolume may be absent: null becomes 120, while a sent value such as 80 is kept.
     */
    return EllyModuleConfiguration(
        nightlightThreshold = nightlightThreshold,
        lightpointsDutyCycle = lightpointsDutyCycle,
        lightpointsBrightness = lightpointsBrightness,
        motionSensorSensitivity = motionSensorSensitivity,
        nightlightBrightness = nightlightBrightness,
        speakerVolume = speakerVolume ?: 120
    )
}
