package com.fennono.domain.model

/**
 * No ranges are checked here; defaults come from defaultEllyModuleConfiguration().
 */
data class EllyModuleConfiguration(
    val nightlightThreshold: Int,
    val lightpointsDutyCycle: Int,
    val lightpointsBrightness: Int,
    val motionSensorSensitivity: Int,
    val nightlightBrightness: Int,
    val speakerVolume: Int
)
