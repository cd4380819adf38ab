/*
 * Wraps content in MaterialTheme with the light or dark color scheme and the typography. It also
 * turns off overscroll effects for everything inside.
 */
package com.fennono.presentation.ui.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EllyTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // darkTheme defaults to the system setting, so callers pass it only to force one scheme.
    val colorScheme = if (darkTheme) AppDarkColorScheme else AppLightColorScheme

    // Providing null for LocalOverscrollConfiguration removes overscroll effects, such as the
    // stretch or glow, from every scrollable in content.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = {
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                content = content,
            )
        },
    )
}
