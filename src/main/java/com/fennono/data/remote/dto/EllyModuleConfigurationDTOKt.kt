@file:JvmName("EllyModuleConfigurationDTOKt")

package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleConfiguration

/**
 * Every value passes through unchanged except speakerVolume, which becomes 120 when absent.
 */
fun EllyModuleConfigurationDTO.toModel(): EllyModuleConfiguration {
    return EllyModuleConfiguration(
        nightlightThreshold = nightlightThreshold,
        lightpointsDutyCycle = lightpointsDutyCycle,
        lightpointsBrightness = lightpointsBrightness,
        motionSensorSensitivity = motionSensorSensitivity,
        nightlightBrightness = nightlightBrightness,
        speakerVolume = speakerVolume ?: 120
    )
}
