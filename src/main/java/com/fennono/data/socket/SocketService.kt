/*
 * Socket connection contract: initialise for a device, send string payloads, and collect incoming
 * string messages.
 */
package com.fennono.data.socket

import com.fennono.common.Resource
import kotlinx.coroutines.flow.Flow

interface SocketService {
    suspend fun init(deviceId: String): Resource<Unit>
    suspend fun disconnect()
    val messages: Flow<String>
    suspend fun send(payload: String)
}
