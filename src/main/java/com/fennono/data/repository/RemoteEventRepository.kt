/*
 * Fetches module events for one serial number from the remote event service. Each requested event
 * type is sent in its API string form, and each returned record is mapped back to a domain
 * EllyModuleEvent.
 */
package com.fennono.data.repository

import com.fennono.data.remote.EventService
import com.fennono.data.remote.dto.toModel
import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent
import com.fennono.domain.repository.EventRepository

class RemoteEventRepository(
    private val service: EventService
) : EventRepository {

    override suspend fun fetch(events: List<EllyEventType>, serialNumber: String): List<EllyModuleEvent> {
        return service.fetch(
            events.map { it.toAPIString() },
            serialNumber
        ).map {
            it.toModel()
        }
    }
}
