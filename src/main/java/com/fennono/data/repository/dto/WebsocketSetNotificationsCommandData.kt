/*
 * Payload wrapper that carries the event types the module should notify about.
 */
package com.fennono.data.repository.dto

import com.fennono.data.remote.dto.EllyModuleEventTypeDTO

data class WebsocketSetNotificationsCommandData(
    val events: List<EllyModuleEventTypeDTO>
)
