/*
 * Builds the secure websocket address for one device by appending its id under the client path.
 */
package com.fennono.data.socket

object SocketURLs {

    private const val BASE_URL = "wss://api.backend.example"
    private const val BASE_URL_LOCAL = "ws://10.0.2.2:1001/app"

    fun connectDevice(deviceId: String): String {
        return "$BASE_URL/client/${deviceId}"
    }
}
