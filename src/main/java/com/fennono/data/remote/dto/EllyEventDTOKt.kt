@file:JvmName("EllyEventDTOKt")

package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent

fun EllyEventDTO.toModel(): EllyModuleEvent {
    // Only CONNECTION_LOST maps to CONNECTION_LOST; MOTION_DETECTED and a null type both become
    // MOTION_DETECTED.
    val eventType: EllyEventType = when (type) {
        EllyEventTypeDTO.CONNECTION_LOST -> EllyEventType.CONNECTION_LOST
        else -> EllyEventType.MOTION_DETECTED
    }

    return EllyModuleEvent(
        id = id,
        serialNumber = serialNumber,
        type = eventType,
        notifiedDevices = notifiedDevices ?: emptyList(),
        date = timestamp.time,
    )
}
