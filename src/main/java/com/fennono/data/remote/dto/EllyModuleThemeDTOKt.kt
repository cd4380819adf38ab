@file:JvmName("EllyModuleThemeDTOKt")

package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleTheme

/**
 * This is the inverse of EllyModuleThemeDTO.from. UNKNOWN maps to STANDARD, so a round trip
 * through UNKNOWN loses it.
 */
fun EllyModuleThemeDTO.toModel(): EllyModuleTheme {
    return when (this) {
        EllyModuleThemeDTO.STANDARD -> EllyModuleTheme.STANDARD
        EllyModuleThemeDTO.BLUE -> EllyModuleTheme.BLUEY
        EllyModuleThemeDTO.GREEN -> EllyModuleTheme.GREEN
        EllyModuleThemeDTO.PURPLE -> EllyModuleTheme.SUNSET
        EllyModuleThemeDTO.RED -> EllyModuleTheme.REDDISH
        EllyModuleThemeDTO.TURQUOISE -> EllyModuleTheme.TURQUISE
        else -> EllyModuleTheme.STANDARD
    }
}
