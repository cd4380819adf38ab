/*
 * Wraps the settings service's three calls so that a thrown exception never reaches the caller:
 * any failure becomes false or a Resource.Error. A response counts as good only when its status
 * code is within 200..299 and its result is non-null. Reset and register each return a single
 * value, while the silence update is a flow that emits Loading and then one outcome.
 */
package com.fennono.data.repository

import com.fennono.common.Resource
import com.fennono.data.remote.SettingsService
import com.fennono.domain.repository.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SettingsRepositoryImpl @Inject constructor(
    private val service: SettingsService
) : SettingsRepository {

    override suspend fun reset(deviceIdentifier: String): Boolean {
        return try {
            val response = service.reset(deviceIdentifier)
            // A 2xx status with a null result still falls through to false, the same as a non-2xx
            // status.
            if (response.statusCode in 200..299 && response.result != null){
                return response.result.success
            }
            false
        }catch (e: Exception){
            false
        }
    }

    override suspend fun register(notificationToken: String): Resource<String> {
        return try {
            val response = service.register(notificationToken)
            if (response.statusCode !in 200..299 || response.result == null){
                return Resource.Error(message = "Result null or wrong status code")
            }
            Resource.Success(response.result)
        }catch (e: Exception){
            Resource.Error(message = "Error")
        }
    }

    override fun updateSilenceAfterAlarm(
        deviceIdentifier: String,
        duration: Int
    ): Flow<Resource<Int>> = flow {
        try {
            // Collectors see Loading first, then either Success carrying the pause seconds or a
            // single Error.
            emit(Resource.Loading())
            val response = service.updateSilenceAfterAlarm(deviceIdentifier, duration)
            if (response.statusCode in 200..299 && response.result != null){
                emit(Resource.Success(response.result.pauseSecondsAfterAlarm))
                return@flow
            }
            emit(Resource.Error(message = "Unexpected Status Code or Response"))

        }catch (e: Exception){
            emit(Resource.Error(message = "Unknown Error"))
        }
    }

}
