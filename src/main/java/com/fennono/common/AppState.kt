package com.fennono.common

import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyVoipConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Authentication
 * Modules
 * Selected module to navigate
 */
data class AppState(
    val appId: String,
    val clientId: String? = null,
    val modules: Flow<List<EllyModule>> = emptyFlow(),
    val selectedModule: EllyModule? = null,
    val clientVoipConfiguration: EllyVoipConfiguration? = null,
    val silenceAfterAlarm: Number = 10,
)
