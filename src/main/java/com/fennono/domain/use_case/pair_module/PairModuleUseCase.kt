/*
 * Pairs a module with a device in one suspending call and returns a single Resource rather than a
 * flow, so there is no Loading state. A null result from the repository and the three caught
 * exception kinds all become Error; any other exception reaches the caller.
 */
package com.fennono.domain.use_case.pair_module

import com.fennono.common.Resource
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ModuleRepository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

import java.io.IOException

import javax.inject.Inject

/**
 * Use-case for pairing a module [EllyModule] to a desired device
 *
 *@param repository implementation of [ModuleRepository]
 * */
class PairModuleUseCase @Inject constructor(private val repository: ModuleRepository) {
    suspend operator fun invoke(deviceId: String, pairModulePayload: EllyModule): Resource<EllyModule> {
        return try {
            val moduleResponse = repository.pairModule(deviceId, pairModulePayload)
            // A null repository result is treated as a failed pairing rather than as Success.
            if (moduleResponse != null)
                Resource.Success(moduleResponse)
            else
                Resource.Error("No Module!")
        } catch (e: ClientRequestException) {
            // Unlike the module list use case, this uses the exception's own message, falling back
            // to fixed text only when that message is null.
            return Resource.Error(e.localizedMessage ?: "Client exception")
        } catch (e: ServerResponseException) {
            Resource.Error(e.localizedMessage ?: "Server exception")
        } catch (e: IOException) {
            Resource.Error(e.localizedMessage ?: "IO exception")
        }
    }
}
