/*
 * Declares device settings calls: registration wraps its String in a Resource, reset returns a
 * Boolean, and silence-duration updates stream Resource states.
 */
package com.fennono.domain.repository

import com.fennono.common.Resource
import kotlinx.coroutines.flow.Flow

interface SettingsRepository  {
    suspend fun register(notificationToken: String): Resource<String>
    suspend fun reset(deviceIdentifier: String): Boolean
    fun updateSilenceAfterAlarm(deviceIdentifier: String, duration: Int): Flow<Resource<Int>>
}
