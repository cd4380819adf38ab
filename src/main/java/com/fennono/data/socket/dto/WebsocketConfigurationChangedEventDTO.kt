/*
 * Holds a configuration-changed socket event whose type is already the domain enum and whose
 * payload is typed command data.
 */
package com.fennono.data.socket.dto

import com.fennono.data.repository.dto.WebsocketChangeConfigurationCommandData
import com.fennono.domain.model.EllyModuleWebsocketEventType

data class WebsocketConfigurationChangedEventDTO(
    val serialNumber: String,
    val type: EllyModuleWebsocketEventType,
    val data: WebsocketChangeConfigurationCommandData
)
