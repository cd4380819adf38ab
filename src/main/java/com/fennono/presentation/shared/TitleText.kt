/*
 * Renders a title string in Material 3 typography, picking the title style from a size value and
 * optionally centring the text.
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

@Composable
fun TitleText(
    text: String,
    centerAligned: Boolean = false,
    size: TitleSize = TitleSize.MEDIUM,
    modifier: Modifier = Modifier.padding(horizontal = 32.dp)
) {

    // Any TitleSize value other than SMALL or MEDIUM renders with titleLarge.
    val titleStyle = when (size) {
        TitleSize.SMALL -> MaterialTheme.typography.titleSmall
        TitleSize.MEDIUM -> MaterialTheme.typography.titleMedium
        else -> MaterialTheme.typography.titleLarge
    }

    // Passing a custom modifier replaces the default 32dp horizontal padding rather than adding to
    // it, and the explicit 22sp line height overrides the one in the chosen style.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.99f),
        lineHeight = 22.sp,
        textAlign = if (centerAligned) TextAlign.Center else TextAlign.Start,
        style = titleStyle
    )
}
