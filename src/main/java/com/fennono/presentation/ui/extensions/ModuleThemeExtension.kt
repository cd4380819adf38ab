/*
 * Maps each EllyModuleTheme value to its static drawable resource.
 */
package com.fennono.presentation.ui.extensions

import com.fennono.R
import com.fennono.domain.model.EllyModuleTheme

fun EllyModuleTheme.resourceId(): Int {
    // Any theme not listed here, including enum values added later, falls back to the midnight
    // drawable. GREEN uses the nature image.
    return when (this) {
        EllyModuleTheme.SUNSET -> R.drawable.sunset_static
        EllyModuleTheme.BLUEY -> R.drawable.bluey_static
        EllyModuleTheme.REDDISH -> R.drawable.reddish_static
        EllyModuleTheme.GREEN -> R.drawable.nature_static
        EllyModuleTheme.CREAMY -> R.drawable.cream_static
        EllyModuleTheme.TURQUISE -> R.drawable.turquise_static
        else -> R.drawable.midnight_static
    }
}
