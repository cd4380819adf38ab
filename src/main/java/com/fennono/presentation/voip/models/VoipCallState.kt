/*
 * Pairs a required VoIP state with an optional module, which defaults to null, as one immutable
 * value.
 */
package com.fennono.presentation.voip.models

import com.fennono.data.voip.VoipState
import com.fennono.domain.model.EllyModule

data class VoipCallState(
    val module: EllyModule? = null,
    val voipState: VoipState
)
