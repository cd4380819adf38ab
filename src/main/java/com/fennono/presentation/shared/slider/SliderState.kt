/*
 * Holds the observable Compose state of a vertical slider and converts between touch position,
 * progress in MIN_VALUE..MAX_VALUE and a 0–100 percentage. Touches go through updateOnTouch, which
 * stores the rounded y as adjustTop and derives progress from it. setValue changes progress
 * without moving adjustTop. The top of the canvas maps to MAX_VALUE and the bottom maps to
 * MIN_VALUE.
 */
package com.fennono.presentation.shared.slider

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.math.roundToInt

internal const val MAX_VALUE = 124

internal const val MIN_VALUE = 0

/**
 *  State holder for the vertical slider: value math and touch interpretation.
 */
class SliderState {
    var isEnabled: MutableState<Boolean> = mutableStateOf(true)
        internal set
    var adjustTop: MutableState<Float> = mutableStateOf(0f)
        internal set
    var progress: MutableState<Int> = mutableStateOf(0)
        internal set
    var percentage: MutableState<Int> = mutableStateOf(0)
        internal set

    private fun updateAdjustTop(top: Float) {
        adjustTop.value = top
    }

    private fun updateProgress(progressValue: Int) {
        val coercedValue = progressValue.coerceIn(MIN_VALUE, MAX_VALUE)
        // Writes happen only on a real change, and both fields are written together, so percentage
        // always matches progress.
        if (coercedValue != progress.value) {
            progress.value = coercedValue
            percentage.value = calculatePercentage(coercedValue)
        }
    }

    internal fun setValue(value: Int?) {
        value?.let { updateProgress(value) }
    }

    internal fun updateOnTouch(motionEvent: MotionEvent, canvasHeight: Int) {
        // A disabled slider ignores touches, but setValue still changes progress.
        if (!isEnabled.value) return
        val newTop = motionEvent.y.roundToInt().toFloat()
        updateAdjustTop(newTop)
        val newProgress = calculateProgress(newTop, canvasHeight)
        updateProgress(newProgress.coerceIn(MIN_VALUE, MAX_VALUE))
    }

    private fun calculatePercentage(progressValue: Int): Int {
        // Example: a progress of 93 gives 93/124 = 0.75, which rounds to 75.
        val progressRatio = progressValue.toFloat() / MAX_VALUE
        return (progressRatio * 100).roundToInt()
    }

    private fun calculateProgress(adjustTopValue: Float, canvasHeight: Int): Int {
        // The y axis is inverted. With a height of 248, a touch at y 62 gives 124 − 31 = 93.
        // Touches above or below the canvas are clamped later.
        return MAX_VALUE - (adjustTopValue / canvasHeight * MAX_VALUE).roundToInt()
    }

    fun calculateAdjustTopFromProgress(progress: Int, canvasHeight: Int): Float {
        // Integer division truncates before the float conversion. With a height of 248 and
        // progress 93, the result is 62. With a height of 100 and progress 100, it is 19 rather
        // than 19.35.
        return ((MAX_VALUE - progress) * canvasHeight / MAX_VALUE).toFloat()
    }
}
