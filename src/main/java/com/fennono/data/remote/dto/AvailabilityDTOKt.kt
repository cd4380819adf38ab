@file:JvmName("AvailabilityDTOKt")

package com.fennono.data.remote.dto

import com.fennono.domain.model.Availability

/**
 * Missing pairedDevices becomes 0 and missing status an empty string; module stays null.
 */
fun AvailabilityDTO.toModel(): Availability {
    return Availability(
        connectionPossible = connectionPossible,
        pairedDevices = pairedDevices ?: 0,
        serialNumber = serialNumber,
        status = status ?: "",
        module = module?.toModel()
    )
}
