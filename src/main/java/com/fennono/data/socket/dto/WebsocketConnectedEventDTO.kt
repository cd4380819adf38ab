/*
 * Holds a connected socket event with the module's serial number and its typed event type.
 */
package com.fennono.data.socket.dto

import com.fennono.domain.model.EllyModuleWebsocketEventType

data class WebsocketConnectedEventDTO(
    val serialNumber: String,
    val type: EllyModuleWebsocketEventType
)
