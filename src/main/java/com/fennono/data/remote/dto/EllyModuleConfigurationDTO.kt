package com.fennono.data.remote.dto

/**
 * Only speakerVolume may be missing; toModel substitutes 120.
 */
data class EllyModuleConfigurationDTO(
    val nightlightThreshold: Int,
    val lightpointsDutyCycle: Int,
    val lightpointsBrightness: Int,
    val motionSensorSensitivity: Int,
    val nightlightBrightness: Int,
    val speakerVolume: Int?,
)
