/*
 * Holds a module's six integer hardware settings, and a factory builds a fixed default set of
 * them.
 */
package com.fennono.domain.model

data class EllyModuleConfiguration(
    val nightlightThreshold: Int,
    val lightpointsDutyCycle: Int,
    val lightpointsBrightness: Int,
    val motionSensorSensitivity: Int,
    val nightlightBrightness: Int,
    val speakerVolume: Int
)

/**
 * Builds a new instance with the same preset values on each call.
 */
fun defaultEllyModuleConfiguration(): EllyModuleConfiguration = EllyModuleConfiguration(
    nightlightThreshold = 1,
    lightpointsDutyCycle = 62,
    lightpointsBrightness = 100,
    motionSensorSensitivity = 62,
    nightlightBrightness = 1,
    speakerVolume = 62
)
