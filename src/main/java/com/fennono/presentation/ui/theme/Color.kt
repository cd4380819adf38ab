/*
 * Defines the light and dark Material 3 color schemes that EllyTheme chooses between. Any color
 * role not passed keeps the library default.
 */
package com.fennono.presentation.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * onSecondary is black at 90% alpha here, whereas the dark scheme uses white at 90%.
 */
val AppLightColorScheme = lightColorScheme(
    // Primary and accent
    primary = Color(0, 105, 115, 255),
    // Secondary
    secondary = Color(211, 140, 13, 255),
    onSecondary = Color.Black.copy(alpha = 0.9f),
    tertiary = Color(75, 48, 223, 255),
    // Page and widget surfaces
    background = Color(242, 242, 247),
    surface = Color(255, 255, 255)
)

/**
 * Only the dark scheme overrides error, so the light scheme keeps the Material default.
 */
val AppDarkColorScheme = darkColorScheme(
    // Primary and accent
    primary = Color(7, 165, 178),
    // Secondary
    secondary = Color(250, 183, 62),
    onSecondary = Color.White.copy(alpha = 0.9f),
    tertiary = Color(204, 190, 239, 255),
    // Page and widget surfaces
    background = Color(11, 11, 13),
    surface = Color(26, 26, 29),
    // States
    error = Color(248, 87, 87, 255)
)
