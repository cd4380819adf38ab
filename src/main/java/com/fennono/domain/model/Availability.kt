/*
 * Carries a device's availability result, with an optional EllyModule.
 */
package com.fennono.domain.model

data class Availability(
    val connectionPossible: Boolean,
    val pairedDevices: Number,
    val serialNumber: String,
    val status: String,
    val module: EllyModule?
)
