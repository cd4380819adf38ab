/*
 * Draws a full-width section on a surface: an optional header row in the theme's small title style
 * and primary color, then the caller's rows stacked below it in a column. The preview stacks two
 * sections, one with a trailing switch.
 */
package com.fennono.presentation.shared.form_cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier goes on the inner Column, not the Surface.
 */
@Composable
fun FormGroup(
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // With a null title no header is emitted, so there is no 32dp gap above the content.
            if (title != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // A plain Text passed as title takes this style without setting its own.
                    ProvideTextStyle(
                        value = MaterialTheme.typography.titleSmall.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        title()
                    }
                }
            }

            content()
        }
    }
}

@Preview
@Composable
fun FormGroupPreview() {
    Column(
        modifier = Modifier
    ) {
        FormGroup(
            title = { Text("Section One") },
            content = {
                FormCell(content = { Text("Label") })
            }
        )

        FormGroup(
            title = { Text("Section Two") },
            content = {
                FormCell(
                    content = { Text("Label") },
                    trailing = {
                        Switch(checked = true, onCheckedChange = null)
                    }
                )
            }
        )
    }
}
