package com.fennono.presentation.main.module_adjustment

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.fennono.presentation.shared.slider.Slider
import com.fennono.presentation.shared.slider.SliderState

@ExperimentalComposeUiApi
@Composable
fun ModuleControlSlider(
    state: SliderState,
    initial: Int? = null,
    onChange: (Int) -> Unit,
    width: Dp,
    height: Dp
) {
    // Both onProgressChanged and onStopTrackingTouch feed the same onChange, so callers cannot tell
    // which one fired. A null initial is passed through unchanged.
    Slider(
        state = state,
        progressValue = initial,
        width = width,
        height = height,
        trackColor = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.5f),
        progressColor = Color.White,
        onProgressChanged = onChange,
        onStopTrackingTouch = onChange
    )
}
