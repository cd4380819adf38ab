package com.fennono.data.socket.dto

/**
 * Raw socket event; type stays a plain string until toModel maps it.
 */
data class ModuleSocketEventDTO(
    val serialNumber: String,
    val type: String,
    val data: Map<String, Any>
)
