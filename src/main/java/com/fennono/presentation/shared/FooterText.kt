/*
 * Renders a small, half-transparent caption in the theme's body-small style, aligned to the start
 * or centered.
 */
package com.fennono.presentation.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default modifier supplies the 16dp horizontal and 2dp vertical padding, so a caller passing
 * its own modifier loses that padding unless it adds it back.
 */
@Composable
fun FooterText(
    text: String,
    centerAligned: Boolean = false,
    modifier: Modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
) {
    val textColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f)
    val textAlign = if (centerAligned) TextAlign.Center else TextAlign.Start
    val textStyle =
        MaterialTheme.typography.bodySmall.copy(
            textAlign = textAlign,
            lineHeight = 14.sp,
            color = textColor,
        )
    Text(
        text = text,
        style = textStyle,
        modifier = modifier,
    )
}
