/*
 * Shows the Material settings gear in white, with no size, modifier or click handling set here.
 */
package com.fennono.presentation.main.module_detail

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

@Composable
fun ModuleDetailSettingsIcon() {
    // ColorFilter.tint recolours the vector's drawn pixels white, replacing its default fill.
    Image(
        imageVector = Icons.Default.Settings,
        contentDescription = "Modules settings icon",
        colorFilter = ColorFilter.tint(Color.White)
    )
}
