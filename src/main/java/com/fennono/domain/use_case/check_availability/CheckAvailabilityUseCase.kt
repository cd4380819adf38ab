/*
 * Wraps the module repository's availability check so callers get a Resource instead of an
 * exception: success carries the module, while Ktor 4xx and 5xx response exceptions and I/O
 * failures become Resource.Error messages.
 */
package com.fennono.domain.use_case.check_availability

import com.fennono.common.Resource
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ModuleRepository
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import javax.inject.Inject

class CheckAvailabilityUseCase @Inject constructor(private val repository: ModuleRepository) {
    suspend operator fun invoke(deviceId: String, serialNumber: String): Resource<EllyModule> {
        return try {
            val model = repository.checkAvailability(deviceId, serialNumber)

            return Resource.Success(model)
        } catch (ex: ClientRequestException) {
            // Exception types outside these three are not caught and reach the caller; a null
            // localized message falls back to a fixed text.
            Resource.Error(ex.localizedMessage ?: "Client exception")
        } catch (ex: ServerResponseException) {
            Resource.Error(ex.localizedMessage ?: "Server exception")
        } catch (ex: IOException) {
            Resource.Error(ex.localizedMessage ?: "IO exception")
        }
    }
}
