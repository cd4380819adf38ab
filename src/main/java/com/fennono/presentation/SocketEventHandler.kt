/*
 * Turns a raw websocket message string into app store updates by matching substrings, then uses
 * Gson to parse the text into the DTO for that event kind. Configuration changes update the module
 * configuration. Connect and disconnect events update the connection status for the serial number
 * they carry. Messages that match none of the checks are ignored.
 */
package com.fennono.presentation

import com.fennono.data.socket.dto.WebsocketConfigurationChangedEventDTO
import com.fennono.data.socket.dto.WebsocketConnectedEventDTO
import com.fennono.data.socket.dto.WebsocketDisconnectedEventDTO
import com.google.gson.Gson

internal suspend fun handleEventWork(event: String, viewModel: MainViewModel) = SocketEventHandler(viewModel).handle(event)

private class SocketEventHandler(
    private val viewModel: MainViewModel,
) {
    suspend fun handle(event: String) {
        when {
            // This check comes first, so a configuration message whose text also contains
            // "connected" is handled only here.
            event.contains("configurationChanged") -> {
                val configurationChangedDTO = Gson().fromJson(
                    event,
                    WebsocketConfigurationChangedEventDTO::class.java,
                )

                viewModel.appStore.updateModuleConfiguration(configurationChangedDTO)
            }
            // "disconnected" contains "connected", so the "dis" exclusion sends disconnect events
            // to the next branch; a message with "disconnected" fails here and matches below.
            event.contains("connected") && !event.contains("dis") -> {
                val connectedDTO = Gson().fromJson(event, WebsocketConnectedEventDTO::class.java)

                viewModel.appStore.updateConnectionStatus(
                    serialNumber = connectedDTO.serialNumber,
                    connected = true,
                )
            }
            event.contains("disconnected") -> {
                val disconnectedDTO = Gson().fromJson(event, WebsocketDisconnectedEventDTO::class.java)

                viewModel.appStore.updateConnectionStatus(
                    serialNumber = disconnectedDTO.serialNumber,
                    connected = false,
                )
            }
        }
    }
}
