/*
 * Calls a remote HTTP API with Ktor to register a client, set its rest periods, fetch its
 * configuration and VoIP configuration, and reset it. Every method except register first asks the
 * resolver for an AuthenticationContext. configuration, setRestPeriods and reset throw when that
 * context has no client id. voipConfiguration still proceeds without one. Requests are shaped
 * inside each builder lambda, partly through private URL and header extension helpers. Returned
 * responses are deserialized into DTOs with body(). register sends no client id, so it can run
 * before one exists.
 */
package com.fennono.data.remote

import com.fennono.common.resolver.Resolver
import com.fennono.data.remote.dto.EllyClientDTO
import com.fennono.data.remote.dto.EllyClientIdDTO
import com.fennono.data.remote.dto.EllyVoipConfigurationDTO
import com.fennono.data.remote.dto.RegisterClientPayloadDTO
import com.fennono.data.remote.dto.RestPeriodDTO
import com.fennono.domain.model.AuthenticationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.encodedPath
import io.ktor.http.ContentType
import io.ktor.http.contentType

class RemoteClientService(
    private val client: HttpClient,
    private var resolver: Resolver<AuthenticationContext>
): ClientService {

    /**
     * Targets the configuration endpoint of one client; the path comes from
     * RemoteURL.Client.configuration with the given id.
     */
    private fun HttpRequestBuilder.createURL(clientId: String) {
        url {
            protocol = RemoteURL.PROTOCOL
            host = "api.service.example"
            encodedPath = RemoteURL.Client.configuration(clientId)
        }
    }

    /**
     * The VoIP path is fixed and holds no client id, which is why voipConfiguration can work
     * without one.
     */
    private fun HttpRequestBuilder.createVoipURL() {
        url {
            protocol = RemoteURL.PROTOCOL
            host = "api.service.example"
            encodedPath = RemoteURL.Client.VoipConfiguration
        }
    }

    // The client id header is only sent when a client id is known.
    private fun HttpRequestBuilder.createHTTPHeaders(
        clientId: String?
    ) = headers {
        // The app id header is added on every request built through this helper, with or without a
        // client id.
        append(
            name = "x-opusnovo-elly-appid",
            value = "YOUR_APP_ID"
        )
        if (clientId != null) {
            append(
                name = "x-opusnovo-elly-clientid",
                value = clientId
            )
        }
    }

    /**
     * Posts a JSON payload naming the platform and reads back the id DTO; headers are set inline
     * with only the app id, since no client id exists yet.
     */
    override suspend fun register(): EllyClientIdDTO {
        return client.post {
            contentType(ContentType.Application.Json)
            url {
                protocol = RemoteURL.PROTOCOL
                host = "api.service.example"
                encodedPath = RemoteURL.Client.Register
            }
            setBody(RegisterClientPayloadDTO("android"))
            headers {
                append(
                    name = "x-opusnovo-elly-appid",
                    value = "YOUR_APP_ID"
                )
            }
        }.body()
    }

    override suspend fun setRestPeriods(duration: Int) {
        val authenticationContext = resolver.resolve()

        // Without a client id the rest period path and header cannot be built, so the call fails
        // before any request is sent.
        if (authenticationContext.clientId == null) {
            throw Exception("clientId is null!")
        }

        // The body wraps the duration in a RestPeriodDTO; the PATCH response is not read.
        client.patch {
            contentType(ContentType.Application.Json)
            setBody(RestPeriodDTO(duration))
            url {
                protocol = RemoteURL.PROTOCOL
                host = "api.service.example"
                encodedPath = RemoteURL.Client.restPeriods(authenticationContext.clientId)
            }
            createHTTPHeaders(authenticationContext.clientId)
        }
    }

    override suspend fun configuration(): EllyClientDTO {
        // The context is resolved on each call rather than kept, so every request uses what the
        // resolver returns at that moment.
        val authenticationContext = resolver.resolve()

        if (authenticationContext.clientId == null) {
            throw Exception("clientId is null!")
        }

        return client.get {
            createURL(authenticationContext.clientId)
            createHTTPHeaders(authenticationContext.clientId)
        }.body()
    }

    override suspend fun voipConfiguration(): EllyVoipConfigurationDTO {
        val authenticationContext = resolver.resolve()

        // A null client id is allowed here; createHTTPHeaders then sends only the app id header.
        return client.get {
            createVoipURL()
            createHTTPHeaders(authenticationContext.clientId)
        }.body()
    }

    override suspend fun reset() {
        val authenticationContext = resolver.resolve()

        if (authenticationContext.clientId == null) {
            throw Exception("clientId is null!")
        }

        // This POST carries no body and its response is not read.
        client.post {
            url {
                protocol = RemoteURL.PROTOCOL
                host = "api.service.example"
                encodedPath = RemoteURL.Client.reset(authenticationContext.clientId)
            }
            createHTTPHeaders(authenticationContext.clientId)
        }
    }


}
