/*
 * Adapts the remote module service to the domain repository: each call converts any outgoing
 * EllyModule to EllyModuleDTO with from, invokes the matching service method, and turns the reply
 * back into the domain model with toModel.
 */
package com.fennono.data.repository

import com.fennono.data.remote.ModuleService
import com.fennono.data.remote.dto.EllyModuleDTO
import com.fennono.data.remote.dto.toModel
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ModuleRepository
import javax.inject.Inject

class ModuleRepositoryImpl @Inject constructor(
    private val service: ModuleService
) : ModuleRepository {

    /**
     * Each DTO in the loaded list is mapped one by one, so an empty list from the service yields
     * an empty list.
     */
    override suspend fun getModules(deviceId: String) =
        service.loadModules().map(EllyModuleDTO::toModel)

    override suspend fun checkAvailability(
        deviceId: String,
        serialNumber: String
    ) =
        service.checkAvailability(serialNumber).toModel()

    override suspend fun pairModule(deviceId: String, payload: EllyModule): EllyModule? =
        service.pairModule(EllyModuleDTO.from(payload)).toModel()

    override suspend fun removeModulePairing(deviceId: String, module: EllyModule): EllyModule? =
        service.removeModulePairing(EllyModuleDTO.from(module)).toModel()

    override suspend fun updateModule(deviceId: String, module: EllyModule): EllyModule? =
        service.updateModule(EllyModuleDTO.from(module)).toModel()
}
