package com.fennono.presentation.shared

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * EllyTopBar is a custom top app bar for the application.
 *
 * @param title The title of the top app bar.
 * @param leading The composable function for the leading icon of the top app bar.
 * @param trailing The composable function for the trailing icon of the top app bar.
 */
@Composable
fun EllyTopBar(
    title: String,
    leading: @Composable () -> Unit,
    trailing: @Composable (() -> Unit)? = null,
) {
    // onSurface at 25% alpha. It keys the remember below, so the draw lambda is rebuilt only when
    // this colour changes.
    val borderColor = MaterialTheme.colorScheme.onSurface.copy(0.25f)

    // scrolledContainerColor matches containerColor, so the bar keeps the same surface colour when
    // content scrolls beneath it.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 16.sp)
            )
        },
        // Hairline border along the bottom edge of the bar
        modifier = Modifier.drawBehind(
            remember<DrawScope.() -> Unit>(borderColor) {
                {
                    // y equals the full bar height, which places the line on the bottom edge.
                    val y = size.height
                    // No strokeWidth is passed, so drawLine uses its default hairline width.
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, y),
                        end = Offset(size.width, y)
                    )
                }
            }
        ),
        navigationIcon = { leading() },
        actions = { trailing?.invoke() },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
            actionIconContentColor = MaterialTheme.colorScheme.onBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
            scrolledContainerColor = MaterialTheme.colorScheme.surface
        )
    )
}
