/*
 * Draws a white back arrow on a half-transparent black circle, with no click handling of its own.
 */
package com.fennono.presentation.main.module_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ModuleDetailNavigateBackIcon() {
    // Size and background come before padding, so the dark circle fills all 42dp while the arrow
    // is inset 6dp to a 30dp area; a 42dp corner radius on a 42dp box makes a full circle.
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Navigate Back",
        modifier = Modifier
            .size(42.dp)
            .background(
                color = Color.Black.copy(0.5f),
                shape = RoundedCornerShape(42.dp)
            )
            .padding(6.dp)
            .clip(RoundedCornerShape(42.dp)),
        tint = Color.White
    )
}
