/*
 * Sends a module's new configuration over the socket. The domain module becomes a DTO, and the
 * DTO's serial number and configuration are wrapped in a change-configuration command. The command
 * is serialized to JSON with Gson and then passed to the send use case.
 */
package com.fennono.presentation

import com.fennono.data.remote.dto.EllyModuleDTO
import com.fennono.data.repository.dto.WebsocketChangeConfigurationCommand
import com.fennono.domain.model.EllyModule
import com.google.gson.Gson

suspend fun sendUpdatedConfigurationWork(module: EllyModule, viewModel: MainViewModel) {
    val moduleDTO = EllyModuleDTO.from(module)
    val changeConfigurationCommand =
        WebsocketChangeConfigurationCommand.create(moduleDTO.serialNumber, moduleDTO.configuration)
    val updatedConfigString = Gson().toJson(changeConfigurationCommand)
    viewModel.socketSendUseCase.invoke(updatedConfigString)
}
