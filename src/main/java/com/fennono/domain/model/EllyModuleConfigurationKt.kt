@file:JvmName("EllyModuleConfigurationKt")

package com.fennono.domain.model

/**
 * Builds a new instance on each call. Brightness starts at 100, and the nightlight values start at
 * 1.
 */
fun defaultEllyModuleConfiguration(): EllyModuleConfiguration = EllyModuleConfiguration(
    nightlightThreshold = 1,
    lightpointsDutyCycle = 62,
    lightpointsBrightness = 100,
    motionSensorSensitivity = 62,
    nightlightBrightness = 1,
    speakerVolume = 62
)
