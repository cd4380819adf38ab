/*
 * Records one module event, whose type may be null, along with the devices notified.
 */
package com.fennono.domain.model

data class EllyModuleEvent(
    val id: String,
    val serialNumber: String,
    val type: EllyEventType?,
    val notifiedDevices: List<String>,
    val date: Long
)
