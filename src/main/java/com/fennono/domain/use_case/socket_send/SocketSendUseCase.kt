/*
 * Sends one text payload over the socket by handing it to the repository.
 */
package com.fennono.domain.use_case.socket_send

import com.fennono.domain.repository.SocketRepository
import javax.inject.Inject

class SocketSendUseCase @Inject constructor(private val repository: SocketRepository) {
    suspend operator fun invoke(payload: String) = repository.send(payload)
}
