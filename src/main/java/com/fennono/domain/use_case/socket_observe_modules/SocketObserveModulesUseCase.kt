/*
 * Exposes the repository's stream of incoming socket messages as raw strings, with no parsing or
 * filtering.
 */
package com.fennono.domain.use_case.socket_observe_modules

import com.fennono.domain.repository.SocketRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SocketObserveModulesUseCase @Inject constructor(private val repository: SocketRepository) {
    operator fun invoke(): Flow<String> = repository.observeMessages()
}
