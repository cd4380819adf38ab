/*
 * Call-control contract: callers issue call commands, then watch progress and duration through the
 * state flow.
 */
package com.fennono.data.voip

import kotlinx.coroutines.flow.StateFlow

interface VoipService {
    val state : StateFlow<VoipState>
    fun startCall(configuration: VoipConfiguration)
    fun speaker()
    fun pauseCall()
    fun resumeCall()
    fun endCall()
}
