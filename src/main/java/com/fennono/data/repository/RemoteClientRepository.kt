/*
 * Wraps the remote client service for the domain layer, with a different failure policy per call:
 * setRestPeriods reports progress and errors as Resource values in a flow, register rethrows after
 * printing the trace, reset turns any exception into false, and the configuration calls let
 * exceptions propagate.
 */
package com.fennono.data.repository

import android.util.Log
import com.fennono.common.Resource
import com.fennono.data.remote.ClientService
import com.fennono.data.remote.dto.toModel
import com.fennono.domain.model.EllyClient
import com.fennono.domain.model.EllyVoipConfiguration
import com.fennono.domain.repository.ClientRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RemoteClientRepository(
    private val service: ClientService
) : ClientRepository {
    /**
     * Nothing runs until the flow is collected; it emits Loading, then Success echoing the
     * requested duration rather than a service reply, or Error with a fixed message.
     */
    override fun setRestPeriods(duration: Int): Flow<Resource<Int>> = flow {
        try {
            emit(Resource.Loading())
            service.setRestPeriods(duration)
            emit(Resource.Success(duration))
        } catch (ex: Exception) {
            emit(Resource.Error("Unknown Error"))
        }
    }

    override suspend fun configuration(): EllyClient =
        service.configuration().toModel()

    override suspend fun voipConfiguration() =
        service.voipConfiguration().let {
            EllyVoipConfiguration(
                it.sipUsername, it.sipPassword, it.serverIp, it.exposedIp
            )
        }

    override suspend fun register(): String {
        return try {
            service.register().clientId
        } catch (e: Exception) {
            e.printStackTrace()

            throw e
        }
    }

    override suspend fun reset(): Boolean {
        return try {
            service.reset()
            true
        } catch (e: Exception) {
            Log.d("RemoteClientRepository", e.toString())
            false
        }
    }
}
