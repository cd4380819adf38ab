/*
 * Immutable snapshot of readiness, call phase, elapsed seconds and speaker status.
 */
package com.fennono.data.voip

data class VoipState(
    val ready: Boolean,
    val callState: CallState,
    val callDurationInSeconds: Int,
    val speakerEnabled: Boolean = false
)
