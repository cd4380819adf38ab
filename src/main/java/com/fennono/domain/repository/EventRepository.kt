/*
 * Declares a suspend fetch of module events for the given event types and one serial number.
 */
package com.fennono.domain.repository

import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent

interface EventRepository {
    suspend fun fetch(events: List<EllyEventType>, serialNumber: String): List<EllyModuleEvent>
}
