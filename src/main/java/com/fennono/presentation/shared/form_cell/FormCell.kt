package com.fennono.presentation.shared.form_cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennono.R

/**
 * A reusable form cell composable that displays content in a row.
 *
 * This component supports optional title, subtitle, leading icon, leading composable, trailing composable,
 * custom content, and a divider.
 *
 * @param titleText The main label text, optional
 * @param subtitle Secondary text displayed below the title, optional
 * @param iconId Optional drawable resource ID for the leading icon
 * @param dividerColor Color of the divider line, default is transparent (no visible line)
 * @param dividerThickness Thickness of the divider line, default is Dp.Hairline
 * @param content Optional custom composable content, shown in place of the title and subtitle
 * @param leading Optional composable to display at the leading edge (typically icon, avatar)
 * @param trailing Optional composable to display at the trailing edge (e.g., a switch, button, chevron-right, text)
 * @param equalWidth When true, the trailing area takes the same weight as the main section
 * @param backgroundColor Background color of the cell, default is surface color
 * @param onClick Optional callback when the cell is clicked; if null, a no-op is used
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormCell(
    titleText: String? = null,
    subtitle: String? = null,
    iconId: Int? = null,
    dividerColor: Color = Color.Transparent,
    dividerThickness: Dp = Dp.Hairline,
    content: (@Composable () -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    equalWidth: Boolean = false,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    onClick: (() -> Unit)? = null,
) {
    // The clickable Surface overload is always used, so a cell without onClick still receives
    // clicks and runs an empty handler.
    Surface(
        onClick = onClick ?: {},
        color = backgroundColor,
    ) {
        // The divider is stacked over the Row inside this Box instead of below it, so it adds no
        // height to the cell.
        Box(contentAlignment = Alignment.BottomCenter) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Leading section
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Leading composable or icon or spacer for alignment
                    if (leading != null || iconId != null) {
                        // This square slot is DEFAULT_HEIGHT wide and high. With no leading
                        // element, the 16dp spacer in the else branch is used, so the title moves
                        // left.
                        Box(
                            modifier = Modifier.size(DEFAULT_HEIGHT),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Show leading if provided
                            leading?.invoke()

                            // Show icon only if no leading composable is provided
                            if (iconId != null && leading == null) {
                                // If both leading and iconId are given, only leading is drawn.
                                Icon(
                                    painter = painterResource(id = iconId),
                                    contentDescription = "Icon",
                                    tint = MaterialTheme.colorScheme.onSurface,
                                )
                            }
                        }
                    } else {
                        // Spacer for alignment when no leading element
                        Box(
                            modifier =
                                Modifier
                                    .height(DEFAULT_HEIGHT)
                                    .width(16.dp),
                        )
                    }

                    // Content: custom content and title/subtitle
                    FormCellContent(content, titleText, subtitle)
                }

                // Trailing element
                if (trailing != null) {
                    // With equalWidth, this Box and the leading section both have weight 1f, so
                    // they split the row width evenly. Otherwise the trailing element keeps its
                    // own width and the leading section takes the rest.
                    if (equalWidth) {
                        Box(
                            modifier = Modifier.weight(1f).padding(end = 16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            trailing.invoke()
                        }
                    } else {
                        // Its fixed DEFAULT_HEIGHT matches the leading slot, so the row is at
                        // least 52dp tall. Trailing content taller than that is clipped to this
                        // height.
                        Box(
                            modifier =
                                Modifier
                                    .height(DEFAULT_HEIGHT)
                                    .padding(end = 16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            trailing.invoke()
                        }
                    }
                }
            }

            // Divider at the bottom
            Divider(
                modifier = Modifier.offset(y = dividerThickness / 2),
                color = dividerColor,
                thickness = dividerThickness,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun FormCellPreview() {
    FormCell(
        titleText = "Test",
        subtitle = "This is a longer subtitle text",
        iconId = R.drawable.ic_baseline_timer_24,
        trailing = {
            Switch(checked = true, onCheckedChange = null)
        },
        onClick = {},
    )
}

/**
 * This value is the row height and the leading slot size. Changing it resizes every FormCell.
 */
val DEFAULT_HEIGHT = 52.dp
