/*
 * Holds a disconnected socket event, carrying only the serial number and the typed event type.
 */
package com.fennono.data.socket.dto

import com.fennono.domain.model.EllyModuleWebsocketEventType

data class WebsocketDisconnectedEventDTO(
    val serialNumber: String,
    val type: EllyModuleWebsocketEventType
)
