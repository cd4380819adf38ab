/*
 * Fetches events with a Ktor GET request. Each call first resolves the authentication context for
 * a client id, then builds the URL from RemoteURL parts with the types and serial number as query
 * parameters. It adds identification headers and deserializes the response body into a list of
 * event transfer objects.
 */
package com.fennono.data.remote

import com.fennono.common.resolver.Resolver
import com.fennono.data.remote.dto.EllyEventDTO
import com.fennono.domain.model.AuthenticationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.encodedPath
import io.ktor.http.HeadersBuilder

class RemoteEventService(
    private val client: HttpClient,
    private var resolver: Resolver<AuthenticationContext>
) : EventService {

    override suspend fun fetch(events: List<String>, serialNumber: String): List<EllyEventDTO> {

        // Resolved again on every fetch, synchronously, so the request uses the current client id.
        val clientId = resolver.resolve().clientId

        return client.get {
            createURL(builder = this, eventsOfType = events, serialNumber = serialNumber)
            createHTTPHeaders(builder = this, clientId)
        }.body()
    }

    private fun createURL(
        builder: HttpRequestBuilder,
        eventsOfType: List<String>,
        serialNumber: String
    ) {
        builder.url {
            protocol = RemoteURL.PROTOCOL
            host = RemoteURL.HOST
            // The path is set as already encoded, so it is not escaped again.
            encodedPath = RemoteURL.Event.GET_MANY
            // One "types" parameter is added per entry, so ["a", "b"] gives types=a&types=b, and
            // an empty list adds none.
            parameters.appendAll(name = "types", values = eventsOfType)
            parameters.append(name = "serialNumber", value = serialNumber)
        }
    }

    private fun createHTTPHeaders(builder: HttpRequestBuilder, clientId: String?): HeadersBuilder {

        return builder.headers {
            append(name = "x-opusnovo-elly-appid", value = "YOUR_APP_ID")
            // When the client id is null, that header is left out and only the app id is sent.
            clientId?.let {
                append(name = "x-opusnovo-elly-clientid", value = it)
            }
        }
    }
}
