/*
 * Sends module requests to a remote HTTP service. Each public method first gets a client id from
 * the authentication resolver, builds the URL with ModuleServiceURLs and adds the two identifying
 * headers. It then decodes the response into one EllyModuleDTO or a list of them. Writes send the
 * given DTO as a JSON body.
 */
package com.fennono.data.remote

import com.fennono.common.resolver.Resolver
import com.fennono.data.remote.dto.EllyModuleDTO
import com.fennono.domain.model.AuthenticationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class ModuleServiceImpl(
    private val client: HttpClient,
    private val resolver: Resolver<AuthenticationContext>
) : ModuleService{

    // Waits until the authentication context provides a client id
    private suspend fun getClientId(): String {
        // The current value is used when it already has a client id. Otherwise the call suspends
        // until the flow emits the first non-null id, so no request goes out without one.
        return resolver.resolve().clientId ?: resolver.resolveFlow().mapNotNull { it.clientId }.first()
    }

    /**
     * Called from inside each request builder, so the same client id ends up in both the URL and a
     * header.
     */
    private fun createHTTPHeaders(builder: HttpRequestBuilder, clientId: String): HeadersBuilder =
        builder.headers {
            append(
                "x-opusnovo-elly-appid",
                "YOUR_APP_ID"
            )
            append("x-opusnovo-elly-clientid", clientId)
        }

    override suspend fun loadModules(): List<EllyModuleDTO> {
        val clientId = getClientId()
        // body() infers its target type from the declared return type, so changing the return type
        // changes how the JSON is decoded.
        return client.get {
            url(ModuleServiceURLs.getModulesURL(clientId))
            createHTTPHeaders(this, clientId)
        }.body()
    }

    override suspend fun checkAvailability(serialNumber: String): EllyModuleDTO {
        val clientId = getClientId()
        return client.get {
            url(ModuleServiceURLs.checkAvailability(clientId, serialNumber))
            createHTTPHeaders(this, clientId)
        }.body()
    }

    override suspend fun pairModule(payload: EllyModuleDTO): EllyModuleDTO {
        val clientId = getClientId()
        return client.post {
            // The URL's serial number comes from the payload itself, so the payload must already
            // carry it.
            url(ModuleServiceURLs.pairModule(clientId, payload.serialNumber))
            createHTTPHeaders(this, clientId)
            contentType(ContentType.Application.Json)
            setBody(payload)
        }.body()
    }

    override suspend fun removeModulePairing(moduleDTO: EllyModuleDTO): EllyModuleDTO {
        val clientId = getClientId()
        // Unpairing is sent as a POST carrying the whole DTO, not as a DELETE.
        return client.post {
            url(
                ModuleServiceURLs.removeModuleURL(clientId, moduleDTO.serialNumber)
            )
            createHTTPHeaders(this, clientId)
            contentType(ContentType.Application.Json)
            setBody(moduleDTO)
        }.body()
    }

    override suspend fun updateModule(moduleDTO: EllyModuleDTO): EllyModuleDTO {
        val clientId = getClientId()
        return client.put {
            url(ModuleServiceURLs.updateModuleURL(clientId, moduleDTO.serialNumber))
            createHTTPHeaders(this, clientId)
            contentType(ContentType.Application.Json)
            setBody(moduleDTO)
        }.body()
    }
}
