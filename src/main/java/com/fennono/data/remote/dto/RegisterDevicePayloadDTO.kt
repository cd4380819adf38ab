/*
 * Carries a messaging token, with the platform set to "android" unless the caller passes another
 * value.
 */
package com.fennono.data.remote.dto

data class RegisterDevicePayloadDTO(
    val messagingToken: String,
    val platform: String = "android"
)
