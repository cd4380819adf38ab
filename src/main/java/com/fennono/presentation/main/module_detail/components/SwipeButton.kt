/*
 * Draws a pill-shaped track with a round knob that the user drags rightwards to confirm, plus a
 * centred label that slides with it. A two-anchor swipeable state, at 0 and at the given width in
 * pixels, drives the horizontal offset of both the knob and the label. Once a drag settles on the
 * far anchor, a launched effect fades them out, calls onSwipe and snaps the state back to 0. The
 * done icon follows only the caller's isComplete flag.
 */
package com.fennono.presentation.main.module_detail.components

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ResistanceConfig
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeButton(
    text: String,
    isComplete: Boolean,
    width: Dp,
    doneImageVector: ImageVector = Icons.Rounded.Done,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black.copy(alpha = 0.66f),
    onSwipe: () -> Unit,
) {
    // The anchors below use only the passed width, while the track itself fills whatever width its
    // parent gives it.
    Log.d("SwipeButton", "Provided Screen Width: $width")
    Log.d(
        "SwipeButton",
        "Device Screen Width: ${LocalConfiguration.current.screenWidthDp}",
    )

    val density = LocalDensity.current

    // Converts with the composition's density rather than the layout scope's
    fun toPx(dp: Dp): Float = with(density) { dp.toPx() }

    // Far anchor in pixels, e.g. 360dp at density 2 gives 720px.
    val widthInPx =
        with(density) {
            width.toPx()
        }

    // State 0 sits at the left edge and state 1 at widthInPx; with the 0.75 fractional threshold,
    // a slow release past 540px of 720 settles at 1, and one short of that springs back to 0.
    val anchors = mapOf(0f to 0, widthInPx to 1)
    val swipeableState = rememberSwipeableState(0)
    // Nothing here sets this back to false, so after one swipe the knob and label stay faded while
    // this composable remains in composition.
    var swipeComplete by remember {
        mutableStateOf(false)
    }

    val opacity by animateFloatAsState(
        targetValue = if (swipeComplete) 0f else 1f,
        animationSpec = tween(300, easing = LinearEasing),
    )

    // Invoke onSwipe callback when swipe is complete
    LaunchedEffect(key1 = swipeableState.currentValue) {
        // The effect reruns whenever currentValue changes, including after the snap back to 0, and
        // this check keeps that rerun from calling onSwipe.
        if (swipeableState.currentValue == 1) {
            swipeComplete = true
            onSwipe()
            // The swiped value is saved with the screen, so it is reset here: coming back to the
            // screen would otherwise find it swiped and call onSwipe again.
            swipeableState.snapTo(0)
        }
    }

    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .background(backgroundColor)
                .animateContentSize()
                .fillMaxWidth()
                .requiredHeight(64.dp),
        contentAlignment = Alignment.Center,
    ) {
        SwipeIndicator(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .alpha(opacity)
                    .swipeable(
                        state = swipeableState,
                        anchors = anchors,
                        thresholds = { _, _ -> FractionalThreshold(0.75f) },
                        orientation = Orientation.Horizontal,
                        resistance = ResistanceConfig(1f, 0f, 0f),
                    )
                    .offset {
                        // The offset is read inside the lambda, so it is applied at placement time
                        // and dragging moves the knob without recomposing.
                        val offset = swipeableState.offset.value.roundToInt()
                        IntOffset(
                            if (offset < 0) {
                                0
                            } else {
                                // Stops the knob at the track's right edge: for 720px at density 2
                                // it halts at 592px while the state offset runs on to 720.
                                min(offset, (widthInPx - toPx(64.dp)).toInt())
                            },
                            0,
                        )
                    },
            backgroundColor = backgroundColor,
        )

        // The 80dp side padding starts the label clear of the knob, and it moves by the same
        // offset without the upper clamp, so it keeps sliding after the knob stops.
        Text(
            text = text,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .alpha(opacity)
                    .padding(horizontal = 80.dp)
                    .offset { IntOffset(max(swipeableState.offset.value.roundToInt(), 0), 0) },
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        AnimatedVisibility(visible = swipeComplete && !isComplete) {
        }
        // The done icon fades in at the track's centre and does not depend on the swipe state.
        AnimatedVisibility(visible = isComplete, enter = fadeIn(), exit = fadeOut()) {
            Icon(
                imageVector = doneImageVector,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(44.dp),
                tint = Color.White,
            )
        }
    }
}

/**
 * The round knob the user drags along the track: a white 64dp circle with an arrow in the track's
 * colour.
 */
@Composable
fun SwipeIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
) {
    // Padding comes before clip and background, so the white circle is 56dp across with a 4dp
    // margin through which the track shows.
    Box(
        modifier = modifier
            .size(64.dp)
            .padding(4.dp)
            .clip(CircleShape)
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        // The auto-mirrored arrow flips in right-to-left layouts, and the track colour ties it
        // visually to the margin around the knob.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = backgroundColor,
        )
    }
}
