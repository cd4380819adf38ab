package com.fennono.presentation.shared

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * An empty slot lambda for parameters that require content when none is wanted.
 */
internal val noContent: @Composable () -> Unit = {}

/**
 * contentDescription gives screen readers a label for the icon.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Back Button")
}
