/*
 * Declares a socket lifecycle keyed by device id: init, sending, observing incoming strings, and
 * disconnecting.
 */
package com.fennono.domain.repository

import com.fennono.common.Resource

interface SocketRepository {
    suspend fun init(deviceId: String): Resource<Unit>
    suspend fun send(payload: String)
    fun observeMessages(): kotlinx.coroutines.flow.Flow<String>
    suspend fun disconnect()
}
