/*
 * Builds the websocket command that pushes a module configuration to the device with a given
 * serial number, nesting the configuration inside a data object under the fixed
 * "changeConfiguration" command name.
 */
package com.fennono.data.repository.dto

import com.fennono.data.remote.dto.EllyModuleConfigurationDTO

data class WebsocketChangeConfigurationCommand(
    val command: String,
    val serialNumber: String,
    val data: WebsocketChangeConfigurationCommandData
) {
    companion object {
        /**
         * The command name is fixed here, so callers only supply the target serial number and the
         * configuration to send.
         */
        fun create(
            serialNumber: String,
            configuration: EllyModuleConfigurationDTO
        ): WebsocketChangeConfigurationCommand {
            return WebsocketChangeConfigurationCommand(
                command = "changeConfiguration",
                serialNumber = serialNumber,
                data = WebsocketChangeConfigurationCommandData(configuration)
            )
        }
    }
}
