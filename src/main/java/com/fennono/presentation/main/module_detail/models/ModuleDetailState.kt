/*
 * Holds one immutable snapshot of a module's detail screen: the module, whether an adjustment is
 * active, the selected control, and the controls.
 */
package com.fennono.presentation.main.module_detail.models

import com.fennono.domain.model.EllyModule

/**
 * Every field has a default, so a state exists before any module loads; the six controls start in
 * fixed order, each built with 0 and null.
 */
data class ModuleDetailState(
    val module: EllyModule? = null,
    val inAdjustment: Boolean = false,
    val selectedControl: ModuleControl? = null,
    val controls: List<ModuleControl> = listOf(
        ModuleControl.Notifications(0, null),
        ModuleControl.LightpointsBrightness(0, null),
        ModuleControl.LightpointsDutyCycle(0, null),
        ModuleControl.Nightlight(0, null),
        ModuleControl.MotionSensitivity(0, null),
        ModuleControl.SpeakerVolume(0, null),
    )
)
