/*
 * Draws a horizontal progress bar: a dark translucent rounded box with a faint white hairline
 * border holds a full-width dark track and, stacked on top, a white fill whose width is the
 * animated fraction percentage/100. The fraction is stored in remembered state and passed to
 * animateFloatAsState, which tweens the fill over 400 ms whenever the percentage changes. The
 * preview renders a full bar 32 dp high.
 */
package com.fennono.presentation.main.module_detail.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Preview(showBackground = true)
@Composable
fun ComposablePreview() {
    PercentageProgressView(percentage = 100, height = 32.dp)
}

@Composable
fun PercentageProgressView(
    percentage: Int,
    height: Dp,
    cornerSize:CornerSize = CornerSize(size = 4.dp)
) {
    val shape = RoundedCornerShape(cornerSize)

    // Float division turns the integer into a fraction, e.g. 45 becomes 0.45; nothing here clamps
    // values outside 0..100.
    val newSize = percentage.toFloat() / 100
    var progressSize by remember {
        mutableStateOf(newSize)
    }
    // Assigned on every recomposition so the state follows the latest percentage; the remembered
    // initial value only matters on first composition.
    progressSize = newSize
    val animatedProgressSize by animateFloatAsState(
        targetValue = progressSize,
        animationSpec = tween(400)
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(
                color = Color.Black.copy(alpha = 0.66f),
                shape = shape
            )
            .border(
                width = Dp.Hairline,
                color = Color.White.copy(alpha = 0.33f),
                shape = shape
            )
            .clip(shape)
    ) {
        // The outer Box has no size of its own, so this track row gives the bar its height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(color = Color.Black.copy(alpha = 0.6f)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // empty content
        }
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Fractions below 0.009 are drawn as zero width, so 0% (or an animation tail under
            // 0.009) shows no sliver, while 1% (0.01) does.
            Row(
                modifier = Modifier
                    .fillMaxWidth(
                        fraction = if (animatedProgressSize >= 0.009) animatedProgressSize else 0f
                    )
                    .height(height)
                    .background(color = Color.White)
                    .clip(shape),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // empty content
            }
        }
    }
}
