/*
 * Converts module themes between the domain enum and the wire form, where each named constant is
 * serialized as its lowercase SerializedName string.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleTheme
import com.google.gson.annotations.SerializedName

enum class EllyModuleThemeDTO {
    @SerializedName("standard") STANDARD,
    @SerializedName("blue") BLUE,
    @SerializedName("turquoise") TURQUOISE,
    @SerializedName("green") GREEN,
    @SerializedName("red") RED,
    @SerializedName("purple") PURPLE,
    /**
     * UNKNOWN has no SerializedName, so Gson uses the constant's own name for it; both mappers
     * below treat it as STANDARD.
     */
    UNKNOWN;

    companion object {
        /**
         * Null input, or any domain theme without a branch, yields STANDARD, so this never returns
         * UNKNOWN; for example SUNSET maps to PURPLE.
         */
        fun from(theme: EllyModuleTheme?): EllyModuleThemeDTO {
            return when(theme) {
                EllyModuleTheme.STANDARD -> STANDARD
                EllyModuleTheme.BLUEY -> BLUE
                EllyModuleTheme.GREEN -> GREEN
                EllyModuleTheme.SUNSET -> PURPLE
                EllyModuleTheme.REDDISH -> RED
                EllyModuleTheme.TURQUISE -> TURQUOISE
                else -> STANDARD
            }
        }
    }
}

/**
 * Reverses `from` for the six named themes, so a theme such as BLUEY survives the round trip;
 * UNKNOWN falls back to STANDARD.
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
