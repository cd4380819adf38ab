/*
 * Holds a device availability response and turns it into the domain Availability, replacing
 * missing counts and status with defaults.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.Availability

data class AvailabilityDTO(
    val connectionPossible: Boolean,
    val pairedDevices: Int?,
    val serialNumber: String,
    val status: String?,
    val module: EllyModuleDTO?,
)

fun AvailabilityDTO.toModel(): Availability {
    /**
     * A missing module stays null rather than being given a default.
     */
    return Availability(
        connectionPossible = connectionPossible,
        pairedDevices = pairedDevices ?: 0,
        serialNumber = serialNumber,
        status = status ?: "",
        module = module?.toModel()
    )
}
