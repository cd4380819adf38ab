/*
 * Maps a remote event record to EllyModuleEvent, keeping no metadata and storing the timestamp as
 * epoch milliseconds.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent
import java.util.Date

data class EllyEventDTO(
    val id: String,
    val serialNumber: String,
    val type: EllyEventTypeDTO?,
    val notifiedDevices: List<String>?,
    val timestamp: Date,
    val metadata: Map<String, Any>,
)

fun EllyEventDTO.toModel(): EllyModuleEvent {
    /**
     * Anything other than CONNECTION_LOST, including a null type, becomes MOTION_DETECTED.
     */
    val eventType: EllyEventType = when (type) {
        EllyEventTypeDTO.CONNECTION_LOST -> EllyEventType.CONNECTION_LOST
        else -> EllyEventType.MOTION_DETECTED
    }

    /**
     * A null notifiedDevices list becomes an empty list, so callers need no null check.
     */
    return EllyModuleEvent(
        id = id,
        serialNumber = serialNumber,
        type = eventType,
        notifiedDevices = notifiedDevices ?: emptyList(),
        date = timestamp.time,
    )
}
