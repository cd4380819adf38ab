/*
 * Carries one typed module socket event with its serial number and untyped payload map.
 */
package com.fennono.domain.model

data class ModuleSocketEvent(

    val serialNumber: String,
    val data: Map<String, Any>,
    val type: EllyModuleWebsocketEventType
)
