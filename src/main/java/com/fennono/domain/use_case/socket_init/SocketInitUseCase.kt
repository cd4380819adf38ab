/*
 * Starts the socket session for a device identifier and returns the repository's Resource
 * unchanged.
 */
package com.fennono.domain.use_case.socket_init

import com.fennono.common.Resource
import com.fennono.domain.repository.SocketRepository
import javax.inject.Inject

class SocketInitUseCase @Inject constructor(private val repository: SocketRepository) {
    suspend operator fun invoke(deviceId: String): Resource<Unit> = repository.init(deviceId)
}
