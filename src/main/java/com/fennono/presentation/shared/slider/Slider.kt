/*
 * Draws a vertical slider on a Canvas as a rounded track with a progress fill rising from the
 * bottom edge, and drives it by touch. Each draw pass records the measured size in local state.
 * The touch handler passes that height to SliderState.updateOnTouch. It then copies the state's
 * adjustTop and progress back into saveable locals and reports them through the callbacks. Because
 * the height is only known after a draw, the code expects a draw to happen before the first touch.
 * Until then, touches pass a height of 0.
 */
package com.fennono.presentation.shared.slider

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Uses plain remember with no key, so there is one SliderState per call site while it stays in
 * composition. It is not saved across configuration changes.
 */
@Composable
       fun rememberSliderState() =
           remember {
               SliderState()
           }
       
           @ExperimentalComposeUiApi
           @Composable
           fun Slider(
               state: SliderState,
               progressValue: Int? = null,
               enabled: Boolean = true,
               width: Dp = 140.dp,
               height: Dp = 300.dp,
               radius: CornerRadius = CornerRadius(108f, 108f),
               trackColor: Color = Color.Black.copy(alpha = 0.66f),
               progressColor: Color = Color.White,
               onProgressChanged: (Int) -> Unit,
               onStopTrackingTouch: (Int) -> Unit,
           ) {
               // Written in the draw scope and read by composition and by the touch handler. A
               // size change recorded while drawing therefore triggers a recomposition that
               // rebuilds rect.
               val right = remember { mutableStateOf(0f) }
               val bottom = remember { mutableStateOf(0f) }
               val rectangleHeight = remember { mutableStateOf(0) }
       
               val (radiusX, radiusY) = radius
       
               // On first composition this holds the state's own isEnabled object. The write in
               // the LaunchedEffect below then reaches the touch handler through enabledState.
               val enabledState = rememberSaveable { state.isEnabled }
       
               // Like enabledState, this starts as the state's own adjustTop object, which the
               // draw pass and the touch handler both write.
               val adjustTop = rememberSaveable { state.adjustTop }
       
               // An initial value, if given, is applied once and reported through both callbacks
               val progress =
                   rememberSaveable {
                       if (progressValue != null) {
                           state.setValue(progressValue)
                           onProgressChanged(state.progress.value)
                           onStopTrackingTouch(state.progress.value)
                       }
                       state.progress
                   }
       
               // Built during composition from the last recorded size, so it is 0 by 0 on the
               // first composition.
               val rect = Rect(0f, 0f, right.value, bottom.value)
               val trackPaint =
                   Paint().apply {
                       color = trackColor
                       isAntiAlias = true
                       strokeWidth = 10f
                   }
       
               val progressPaint =
                   Paint().apply {
                       // A disabled slider draws its fill in gray, whatever progressColor is
                       // given.
                       color = if (enabled) progressColor else Color.Gray
                       isAntiAlias = true
                       strokeWidth = 10f
                   }
       
               val path = Path()
       
               // Keyed on enabled, so a change of the parameter reaches the touch handling.
               LaunchedEffect(enabled) {
                   state.isEnabled.value = enabled
               }
       
               Canvas(
                   modifier =
                       Modifier
                           .pointerInteropFilter { event ->
                               when (event.action) {
                                   // Returning true claims the gesture, so MOVE and UP events
                                   // reach this filter. When disabled, false leaves the whole
                                   // gesture unconsumed.
                                   MotionEvent.ACTION_DOWN -> enabledState.value
                                   MotionEvent.ACTION_UP -> {
                                       if (enabledState.value) {
                                           state.updateOnTouch(
                                               event,
                                               rectangleHeight.value,
                                           )
                                           // Copying back keeps the saveable locals in step with
                                           // SliderState, since drawing reads progress from the
                                           // local.
                                           adjustTop.value = state.adjustTop.value
                                           progress.value = state.progress.value
                                           onStopTrackingTouch(progress.value)
                                       }
                                       enabledState.value
                                   }
       
                                   MotionEvent.ACTION_MOVE -> {
                                       // Drags update while progress is within 0..124, the
                                       // whole range, so a drag from either end moves it.
                                       if (enabledState.value && progress.value in MIN_VALUE..MAX_VALUE) {
                                           state.updateOnTouch(
                                               event,
                                               rectangleHeight.value,
                                           )
                                           adjustTop.value = state.adjustTop.value
                                           progress.value = state.progress.value
                                           onProgressChanged(progress.value)
                                       }
                                       // Once this returns false, the filter stops consuming
                                       // moves, for example when disabled.
                                       enabledState.value && progress.value in MIN_VALUE..MAX_VALUE
                                   }
       
                                   else -> false
                               }
                           }.width(width)
                           .height(height)
                           .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)), RoundedCornerShape(CornerSize(radius.x))),
               ) {
                   // Rounded to whole pixels because updateOnTouch and
                   // calculateAdjustTopFromProgress take an Int height.
                   rectangleHeight.value = size.height.roundToInt()
                   right.value = size.width
                   bottom.value = size.height
       
                   val canvas = drawContext.canvas
       
                   path.addRoundRect(
                       RoundRect(
                           left = 0f,
                           top = 0f,
                           right = right.value,
                           bottom = bottom.value,
                           cornerRadius = CornerRadius(radiusX, radiusY),
                       ),
                   )
       
                   // Clips to the rounded outline, so both the track and the square-cornered fill
                   // get round corners.
                   canvas.clipPath(path, ClipOp.Intersect)
       
                   canvas.drawRect(rect, trackPaint)
       
                   // On the first frame rect is still 0 by 0, so nothing is drawn. The fill
                   // appears after recomposition picks up the recorded size.
                   if (rect.width > 1f && rect.height > 1f) {
                       // Recomputed from progress on every draw, so the fill follows a value set
                       // through setValue as well as one set by touch. The fill spans from this
                       // top down to the bottom edge.
                       adjustTop.value =
                           state.calculateAdjustTopFromProgress(
                               progress.value,
                               rectangleHeight.value,
                           )
                       canvas.drawRect(
                           0f,
                           adjustTop.value,
                           right.value,
                           bottom.value,
                           progressPaint,
                       )
                   }
               }
           }
