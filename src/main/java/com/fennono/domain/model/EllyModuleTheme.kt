package com.fennono.domain.model

/**
 * Lowercased names serve as picker ids, so renaming a constant changes its id.
 */
enum class EllyModuleTheme {
    SUNSET,
    GREEN,
    BLUEY,
    CREAMY,
    REDDISH,
    TURQUISE,
    STANDARD
}
