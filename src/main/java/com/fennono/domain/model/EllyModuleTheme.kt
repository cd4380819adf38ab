/*
 * Lists the module colour themes and maps each one to its label string resource and to a picker
 * option built from that label.
 */
package com.fennono.domain.model

import com.fennono.R
import com.fennono.presentation.shared.NestedPicker.PickerOption

enum class EllyModuleTheme {
    SUNSET,
    GREEN,
    BLUEY,
    CREAMY,
    REDDISH,
    TURQUISE,
    STANDARD
}

fun EllyModuleTheme.stringResourceId(): Int = when (this) {
    EllyModuleTheme.SUNSET -> R.string.Elly_ModuleSettings_Theme_SunsetLabel
    EllyModuleTheme.GREEN -> R.string.Elly_ModuleSettings_Theme_GreenLabel
    EllyModuleTheme.BLUEY -> R.string.Elly_ModuleSettings_Theme_BlueyLabel
    EllyModuleTheme.CREAMY -> R.string.Elly_ModuleSettings_Theme_CreamLabel
    EllyModuleTheme.REDDISH -> R.string.Elly_ModuleSettings_Theme_ReddishLabel
    EllyModuleTheme.TURQUISE -> R.string.Elly_ModuleSettings_Theme_TurquiseLabel
    else -> R.string.Elly_ModuleSettings_Theme_StandardLabel
}

/**
 * The option key is the lowercase constant name, so TURQUISE gives "turquise", and renaming a
 * constant changes its key.
 */
fun EllyModuleTheme.pickerOption(): PickerOption =
    PickerOption(name.lowercase(), stringResourceId = stringResourceId())
