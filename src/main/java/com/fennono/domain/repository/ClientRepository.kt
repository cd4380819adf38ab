/*
 * Declares client-level operations; configuration, registration, reset and VoIP configuration are
 * one-shot suspend calls, whereas setRestPeriods returns a Flow of Resource states.
 */
package com.fennono.domain.repository

import com.fennono.common.Resource
import com.fennono.domain.model.EllyClient
import com.fennono.domain.model.EllyVoipConfiguration
import kotlinx.coroutines.flow.Flow

interface  ClientRepository {
    suspend fun configuration(): EllyClient
    suspend fun register(): String
    suspend fun reset(): Boolean
    fun setRestPeriods(duration: Int): Flow<Resource<Int>>
    suspend fun voipConfiguration(): EllyVoipConfiguration
}
