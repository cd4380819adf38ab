/*
 * Suspending lookup of events of the given types for one serial number.
 */
package com.fennono.data.remote

import com.fennono.data.remote.dto.EllyEventDTO

interface EventService {
    suspend fun fetch(events: List<String>, serialNumber: String): List<EllyEventDTO>
}
