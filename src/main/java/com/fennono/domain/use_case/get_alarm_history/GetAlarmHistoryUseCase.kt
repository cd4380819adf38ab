/*
 * Turns an event history fetch into a cold Flow: each collection emits Loading first, then either
 * Success with the events or an Error carrying the HTTP status description or a fixed connectivity
 * message.
 */
package com.fennono.domain.use_case.get_alarm_history

import com.fennono.common.Resource
import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent
import com.fennono.domain.repository.EventRepository
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAlarmHistoryUseCase @Inject constructor(
    private val repository: EventRepository
){
    operator fun invoke(events: List<EllyEventType>, serialNumber: String): Flow<Resource<List<EllyModuleEvent>>> = flow {
        try {
            emit(Resource.Loading())
            // The fetch runs only when the flow is collected, and runs again on each new
            // collection.
            val response = repository.fetch(events, serialNumber)
            emit(Resource.Success(response))
        }catch (ex: ClientRequestException){
            emit(Resource.Error(ex.response.status.description))
        }catch (ex: ServerResponseException){
            emit(Resource.Error(ex.response.status.description))
        }catch (ex: IOException) {
            // This message ignores the exception's own text.
            emit(Resource.Error("Could not connect to server. Please check your internet connection"))
        }
    }
}
