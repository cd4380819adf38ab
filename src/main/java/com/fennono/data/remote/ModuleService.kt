/*
 * Suspending calls to list, check, pair, update and unpair modules; every call except loadModules
 * returns a single module transfer object.
 */
package com.fennono.data.remote

import com.fennono.data.remote.dto.EllyModuleDTO

interface ModuleService {
    suspend fun loadModules(): List<EllyModuleDTO>
    suspend fun checkAvailability(serialNumber: String): EllyModuleDTO
    suspend fun pairModule(payload: EllyModuleDTO): EllyModuleDTO
    suspend fun updateModule(moduleDTO: EllyModuleDTO): EllyModuleDTO
    suspend fun removeModulePairing(moduleDTO: EllyModuleDTO): EllyModuleDTO
}
