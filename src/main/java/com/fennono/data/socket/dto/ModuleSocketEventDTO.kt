/*
 * Turns a module socket event whose type is a plain string into a domain ModuleSocketEvent,
 * passing serial number and data through unchanged.
 */
package com.fennono.data.socket.dto

import com.fennono.domain.model.EllyModuleWebsocketEventType
import com.fennono.domain.model.ModuleSocketEvent

data class ModuleSocketEventDTO(
    val serialNumber: String,
    val type: String,
    val data: Map<String, Any>
)

/**
 * Matching is case-sensitive, so any other string, such as "Connected", becomes UNKNOWN instead of
 * throwing.
 */
fun ModuleSocketEventDTO.toModel() = ModuleSocketEvent(
    serialNumber,
    data,
    when (type) {
        "configurationChanged" -> EllyModuleWebsocketEventType.CONFIGURATION_CHANGED
        "disconnected" -> EllyModuleWebsocketEventType.DISCONNECTED
        "connected" -> EllyModuleWebsocketEventType.CONNECTED
        "alarmDetected" -> EllyModuleWebsocketEventType.ALARM_DETECTED
        else -> EllyModuleWebsocketEventType.UNKNOWN
    }
)
