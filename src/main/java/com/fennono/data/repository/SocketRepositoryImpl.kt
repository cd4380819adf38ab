/*
 * Passes every SocketRepository call straight to the injected SocketService: init with a device
 * id, send of a string payload, disconnect and the incoming message flow. It adds no state or
 * error handling of its own.
 */
package com.fennono.data.repository

import com.fennono.common.Resource
import com.fennono.data.socket.SocketService
import com.fennono.domain.repository.SocketRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SocketRepositoryImpl @Inject constructor(
    private val socketService: SocketService
) : SocketRepository{
    override suspend fun init(deviceId: String): Resource<Unit> {
        return socketService.init(deviceId)
    }

    override suspend fun disconnect() {
        socketService.disconnect()
    }

    override suspend fun send(payload: String) {
        socketService.send(payload)
    }

    override fun observeMessages(): Flow<String> = socketService.messages
}
