/*
 * Renders a tappable card for one module control. It scales the control's value against a fixed
 * maximum into a percentage and takes colors from the control's color config for that value,
 * animating any change. The card shows an icon, then either a progress view or a caller-built
 * label, and a localized name. Taps and long presses pass the control to the caller's callbacks.
 */
package com.fennono.presentation.main.module_detail.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennono.presentation.main.module_detail.models.ModuleControl
import kotlin.math.roundToInt

/**
 * The value treated as 100 percent, so 62 gives 50 and 124 gives 100.
 */
private const val MAX_VALUE = 124

@Composable
fun ModuleControlCell(
    control: ModuleControl,
    onTap: (ModuleControl) -> Unit,
    onLongPress: (ModuleControl) -> Unit,
    labelFactory: (Int) -> String,
    showProgressView: Boolean = true
) {
    // Float division keeps the fraction before scaling, so 31 becomes 0.25 and then 25; integer
    // division would give 0 here.
    val percentage = ((control.value.toFloat() / MAX_VALUE) * 100).roundToInt()

    // Colors are recomputed from the current value on each recomposition, and each
    // animateColorAsState then tweens to the new target over 500 ms instead of jumping.
    val config = control.colorConfig(control.value)
    val foregroundColor by animateColorAsState(config.foregroundColor, animationSpec = tween(500))
    val backgroundColor by animateColorAsState(config.backgroundColor, animationSpec = tween(500))

    val cornerRadius = 12.dp

    // Modifier order matters here: the outer padding spaces cells apart, and the clip comes before
    // the background so the fill is rounded. The inner padding reuses the corner radius to keep
    // content off the corners, and the 80 dp height applies inside that padding.
    Box(
        modifier = Modifier
            .padding(6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .padding(cornerRadius)
            .height(80.dp)
            .pointerInput(control) {
                // Keying pointerInput on control restarts this detector when a different control
                // is passed, so taps report the current one.
                detectTapGestures(
                    onTap = { onTap(control) },
                    onLongPress = { onLongPress(control) }
                )
            }
    ) {
        // SpaceBetween pins the icon row to the top and the name row to the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top row (icon + progress or value label)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(control.icon),
                    contentDescription = "Control Icon",
                    tint = foregroundColor
                )

                // The progress view gets the computed percentage, while labelFactory receives the
                // raw value.
                if (showProgressView) {
                    Box(modifier = Modifier.width(56.dp)) {
                        PercentageProgressView(percentage, cornerRadius)
                    }
                } else {
                    Text(
                        text = labelFactory(control.value),
                        style = MaterialTheme.typography.bodySmall,
                        color = foregroundColor
                    )
                }
            }

            // Bottom label
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = stringResource(control.labelResourceId),
                    color = foregroundColor,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.45.sp,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
