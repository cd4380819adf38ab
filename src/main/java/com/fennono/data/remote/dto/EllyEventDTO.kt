package com.fennono.data.remote.dto

import java.util.Date

/**
 * toModel drops metadata and turns timestamp into epoch milliseconds.
 */
data class EllyEventDTO(
    val id: String,
    val serialNumber: String,
    val type: EllyEventTypeDTO?,
    val notifiedDevices: List<String>?,
    val timestamp: Date,
    val metadata: Map<String, Any>,
)
