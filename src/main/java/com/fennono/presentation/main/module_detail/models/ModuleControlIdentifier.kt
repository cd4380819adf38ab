/*
 * Seven compile-time string keys, one for each adjustable module setting, are gathered in one
 * object so each key is spelled in exactly one place.
 */
package com.fennono.presentation.main.module_detail.models

object ModuleControlIdentifier {
    const val NotificationMode = "notification_mode"
    const val LightpointsBrightness = "lightpoints_brightness"
    const val LightpointsDutyCycle = "lightpoints_duty_cycle"
    const val NightlightThreshold = "nightlight_threshold"
    const val MotionSensitivity = "motion_sensitivity"
    const val NightlightBrightness = "nightlight_brightness"
    const val SpeakerVolume = "speaker_volume"
}
