/*
 * Draws a small, fixed-size secondary button labelled with a whole-number percentage and passes
 * taps straight to the caller. It keeps no state, and the percentage is used only for the label.
 */
package com.fennono.presentation.main.module_adjustment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.ButtonVariant
import com.fennono.presentation.shared.button.EllyButton

@Composable
fun PresetButton(
    percentage: Float,
    onClick: () -> Unit
) {
    // The label truncates toward zero, so 33.9f shows as "33%". The border is applied after width
    // and height, so it outlines the 58 by 54 dp box.
    EllyButton(
        modifier = Modifier
            .width(58.dp)
            .height(54.dp)
            .border(
                1.dp,
                MaterialTheme.colorScheme.secondary.copy(alpha = 0.66f),
                RoundedCornerShape(CornerSize(10.dp))
            ),
        text = "${percentage.toInt()}%",
        variant = ButtonVariant.SECONDARY,
        size = ButtonSize.SMALL,
        onClick = onClick
    )
}
