/*
 * Renders the content of a form cell under a titleSmall text style. A caller-supplied title
 * composable replaces the default layout. Otherwise a full-width column shows a semibold text line
 * and, when one is given, a single-line subtitle beneath it.
 */
package com.fennono.presentation.shared.form_cell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun FormCellContent(
    title: @Composable (() -> Unit)? = null,
    text: String? = null,
    subtitle: String? = null,
) {
    // Only content that reads the ambient style, such as a custom title, picks up titleSmall; the
    // fallback Text calls set their own style.
    ProvideTextStyle(value = MaterialTheme.typography.titleSmall) {
        // A non-null title takes over, so text and subtitle are ignored.
        if (title != null) {
            title()
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null text still renders an empty Text instead of dropping the line.
                Text(
                    text = text ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                if (subtitle != null) {
                    // The subtitle is capped at one line and sits 2dp below the main text.
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 2.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
