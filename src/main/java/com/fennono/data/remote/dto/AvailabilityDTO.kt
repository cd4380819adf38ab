package com.fennono.data.remote.dto

/**
 * Only serialNumber and connectionPossible are required; toModel supplies defaults for the
 * nullable fields.
 */
data class AvailabilityDTO(
    val connectionPossible: Boolean,
    val pairedDevices: Int?,
    val serialNumber: String,
    val status: String?,
    val module: EllyModuleDTO?,
)
