/*
 * Suspending client-level calls that register, reset, set rest periods and fetch general and VoIP
 * configuration as transfer objects.
 */
package com.fennono.data.remote

import com.fennono.data.remote.dto.EllyClientDTO
import com.fennono.data.remote.dto.EllyClientIdDTO
import com.fennono.data.remote.dto.EllyVoipConfigurationDTO

interface ClientService {
    suspend fun register(): EllyClientIdDTO
    suspend fun reset()
    suspend fun setRestPeriods(duration: Int)
    suspend fun configuration(): EllyClientDTO
    suspend fun voipConfiguration(): EllyVoipConfigurationDTO
}
