/*
 * Wraps one repository fetch in a cold flow that emits Loading and then either Success with the
 * module list or a single Error. Each new collection repeats the request. Exceptions other than
 * the three caught kinds propagate to the collector.
 */
package com.fennono.domain.use_case.get_modules

import com.fennono.common.Resource
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ModuleRepository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use-case for retrieving a list of modules [List]<[EllyModule]> from server
 *
 *@param repository implementation of [ModuleRepository]
 * */

class GetModulesUseCase @Inject constructor(private val repository: ModuleRepository){

    operator fun invoke(deviceId: String): Flow<Resource<List<EllyModule>>> = flow {
        try {
            // Loading goes out before the request so collectors can show progress while the
            // repository call suspends.
            emit(Resource.Loading())
            val modules = repository.getModules(deviceId)
            emit(Resource.Success(modules))

        } catch(e: ClientRequestException) {
            // A 4xx response becomes its HTTP status text, e.g. 404 gives "Not Found".
            emit(Resource.Error(e.response.status.description))
        } catch(e: ServerResponseException) {
            // A 5xx response is mapped the same way, e.g. 503 gives "Service Unavailable".
            emit(Resource.Error(e.response.status.description))
        } catch(e: IOException) {
            // Network-level failures get a fixed user-facing message instead of the exception
            // text.
            emit(Resource.Error("Could not connect to server. Please check your internet connection"))
        }
    }


}
