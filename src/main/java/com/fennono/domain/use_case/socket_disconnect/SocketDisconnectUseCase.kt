/*
 * Closes the socket connection by handing the call straight to the repository.
 */
package com.fennono.domain.use_case.socket_disconnect

import com.fennono.domain.repository.SocketRepository
import javax.inject.Inject

class SocketDisconnectUseCase @Inject constructor(private val repository: SocketRepository) {
    suspend operator fun invoke() = repository.disconnect()
}
