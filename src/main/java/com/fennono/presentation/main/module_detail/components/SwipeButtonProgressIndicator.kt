/*
 * Draws a thin white indeterminate progress ring that fills its parent; as an
 * AnimatedVisibilityScope extension it can only be called inside that scope, though the body never
 * uses the scope.
 */
package com.fennono.presentation.main.module_detail.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.SwipeButtonProgressIndicator() {
    // Padding is applied after fillMaxSize, so the ring is inset 4dp on each side: a 40dp parent
    // gives a 32dp ring.
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxSize()
            .padding(4.dp),
        color = Color.White,
        strokeWidth = 1.dp
    )
}
