package com.fennono.data.socket

import android.util.Log

import com.fennono.common.Resource

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText

import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

class SocketServiceImpl (
    private val client: HttpClient
        ) : SocketService {

    private var socket: WebSocketSession? = null

    private val _messages = MutableSharedFlow<String>()
    override val messages: Flow<String> = _messages.asSharedFlow()

    private var deviceId: String? = null
    private var initReattempts = 0

    /**
     * Retries while the new session is not active, waiting 500 ms between tries. The counter is
     * kept across calls, so reaching five failed tries in total returns Error.
     */
    override suspend fun init(deviceId: String): Resource<Unit> {
        return try {
            // Stored first so that observeMessages can reconnect with the same id when the stream
            // ends or fails.
            this.deviceId = deviceId
            socket = client.webSocketSession {
                url(SocketURLs.connectDevice(deviceId = deviceId))
            }
            if (socket?.isActive == true) {
                observeMessages()
                Resource.Success(Unit)
            } else {
                delay(500)
                initReattempts++
                if (initReattempts >= 5) {
                    Resource.Error("Socket not connected!")
                } else {
                    init(deviceId = deviceId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Error("Could not establish socket connection")
        }
    }

    override suspend fun disconnect() {
        // Close is sent before cancel. Nulling the field turns later send calls into no-ops.
        socket?.close()
        socket?.cancel()
        socket = null
    }

    override suspend fun send(payload: String) {
        try {
            // Send failures are only printed, and the payload is dropped.
            socket?.send(Frame.Text(payload))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun observeMessages() {
        if (socket == null) throw Exception("Error")

        socket
            ?.incoming
            ?.consumeAsFlow()
            ?.map {
                // Frames other than text are emitted as an empty string instead of being skipped.
                val string = (it as? Frame.Text)?.readText() ?: ""
                string
            }
            // Reconnect once the incoming stream ends
            ?.onCompletion {
                // Drops a still-active session before init opens a new one.
                if (socket?.isActive == true) {
                    disconnect()
                }
                deviceId?.let {
                    init(it)
                }
            }
            ?.catch { e ->
                Log.d("SocketServiceImpl", "Caught error: $e")
                // Failures from upstream and from the reconnect in onCompletion also end up here.
                e.printStackTrace()
                disconnect()
                deviceId?.let {
                    init(it)
                }
            }
            ?.collect {
                _messages.emit(it)
            }
    }
}
