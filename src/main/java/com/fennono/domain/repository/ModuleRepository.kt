/*
 * Declares suspend operations on modules tied to a device identifier; the update, unpair and pair
 * calls take a whole module as payload and may return null.
 */
package com.fennono.domain.repository

import com.fennono.domain.model.EllyModule

interface ModuleRepository {
   suspend fun checkAvailability(deviceId: String, serialNumber: String): EllyModule
   suspend fun getModules(deviceId: String): List<EllyModule>
   suspend fun updateModule(deviceId: String, payload: EllyModule): EllyModule?
   suspend fun removeModulePairing(deviceId: String, payload: EllyModule): EllyModule?
   suspend fun pairModule(deviceId: String, payload: EllyModule): EllyModule?
}
