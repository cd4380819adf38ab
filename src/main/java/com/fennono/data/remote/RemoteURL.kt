/*
 * Holds the host, protocol and path pieces for the remote API; the paths start with /v1 and need
 * the host and protocol added.
 */
package com.fennono.data.remote

import io.ktor.http.URLProtocol

object RemoteURL {
    const val HOST = "api.monitor.example"
    val PROTOCOL = URLProtocol.HTTPS

    object Client {
        fun restPeriods(clientId: String) = "/v1/clients/restPeriods"
        fun configuration(clientId: String) = "/v1/clients/${clientId}"
        fun reset(clientId: String) = "/v1/clients/${clientId}/reset"
        const val Register = "/v1/clients/register"

        const val VoipConfiguration = "/v1/voip/configuration"
    }

    object Event {
        /**
         * RemoteEventService uses this as an already encoded path.
         */
        const val GET_MANY = "/v1/events"
    }
}
