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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
import kotlinx.coroutines.launch

class SocketServiceImpl (
    private val client: HttpClient
        ) : SocketService {

    @Volatile
    private var socket: WebSocketSession? = null

    // Collects each session's messages, so init returns once the session is open.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _messages = MutableSharedFlow<String>()
    override val messages: Flow<String> = _messages.asSharedFlow()

    private var deviceId: String? = null
    private var initReattempts = 0

    /**
     * Retries while the new session is not active, waiting 500 ms between tries. The counter is
     * kept across calls until a session opens, so five failed tries since then return Error.
     */
    override suspend fun init(deviceId: String): Resource<Unit> {
        return try {
            // Stored first so that observeMessages can reconnect with the same id when the stream
            // ends or fails.
            this.deviceId = deviceId
            val session = client.webSocketSession {
                url(SocketURLs.connectDevice(deviceId = deviceId))
            }
            // A session still open from an earlier init is dropped, so no message arrives twice. It
            // is replaced first, so its collection sees that and does not reconnect.
            val previous = socket
            socket = session
            previous?.cancel()
            if (session.isActive) {
                initReattempts = 0
                scope.launch { observeMessages(session) }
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
        // Close is sent before cancel. Nulling the field first turns later send calls into no-ops
        // and tells the closing session's collection not to reconnect.
        val session = socket
        socket = null
        session?.close()
        session?.cancel()
    }

    override suspend fun send(payload: String) {
        try {
            // Send failures are only printed, and the payload is dropped.
            socket?.send(Frame.Text(payload))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun observeMessages(session: WebSocketSession) {
        session
            .incoming
            .consumeAsFlow()
            .map {
                // Frames other than text are emitted as an empty string instead of being skipped.
                (it as? Frame.Text)?.readText() ?: ""
            }
            // Reconnect once the incoming stream ends, unless the session was closed or replaced
            .onCompletion {
                if (socket !== session) return@onCompletion
                // Drops a still-active session before init opens a new one.
                if (socket?.isActive == true) {
                    disconnect()
                }
                deviceId?.let {
                    init(it)
                }
            }
            .catch { e ->
                Log.d("SocketServiceImpl", "Caught error: $e")
                if (socket !== session) return@catch
                // Failures from upstream and from the reconnect in onCompletion also end up here.
                e.printStackTrace()
                disconnect()
                deviceId?.let {
                    init(it)
                }
            }
            .collect {
                _messages.emit(it)
            }
    }
}
