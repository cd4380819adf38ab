/*
 * Renders a tappable form row whose only content is a centred, full-width text label, handing
 * background, divider and click handling to FormCell through its trailing slot.
 */
package com.fennono.presentation.shared.button_cell

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.fennono.presentation.shared.form_cell.FormCell

/**
 * Defaults come from the current MaterialTheme, and the divider is transparent unless a colour is
 * passed.
 */
@Composable
fun ButtonFormCell(
    label: String,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    dividerColor: Color = Color.Transparent,
    destructive: Boolean = false,
    dividerThickness: Dp = Dp.Hairline,
    onClick: () -> Unit,
) {
    FormCell(
        dividerThickness = dividerThickness,
        dividerColor = dividerColor,
        backgroundColor = backgroundColor,
        trailing = {
            Text(
                text = label,
                style = if (destructive) {
                    // A destructive button keeps every other property of the given style and only
                    // swaps the text colour for the theme's error colour.
                    textStyle.copy(color = MaterialTheme.colorScheme.error)
                } else {
                    textStyle
                },
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        onClick = onClick,
    )
}
