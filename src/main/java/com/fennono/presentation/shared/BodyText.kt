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
 * Composable function that displays text content.
 *
 * @param text The text to be displayed.
 * @param modifier Modifier for styling the composable.
 * @param centerAligned Boolean indicating if the text should be center-aligned. Default is false.
 */
@Composable
fun BodyText(
    text: String,
    centerAligned: Boolean = false,
    modifier: Modifier = Modifier
        .padding(top = 6.dp, bottom = 12.dp)
        .padding(horizontal = 32.dp)
) {
    // A caller-supplied modifier replaces the default entirely, dropping the 6/12 dp vertical and
    // 32 dp horizontal padding unless re-added. The text is onBackground at 90% alpha.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground.copy(0.9f),
        lineHeight = 21.sp,
        textAlign = if (centerAligned) TextAlign.Center else TextAlign.Start,
        style = MaterialTheme.typography.bodyMedium
    )
}
