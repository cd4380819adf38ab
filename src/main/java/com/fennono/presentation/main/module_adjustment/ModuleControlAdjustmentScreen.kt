/*
 * Shows a full-screen editor for one module control: a title block, a slider with an optional
 * description, and a row with bottom and top presets around a live value readout, above a save
 * button. Values reported through the slider's onChange and both preset taps go straight to
 * ModuleDetailViewModel.setControlValue, keyed by the control id, so this screen keeps no pending
 * edits of its own. One slider state is shared by the slider, the readout and the presets. A
 * lifecycle observer calls onDestroy each time the host stops. A null control keeps the layout but
 * shows no labels and sends no values to the view model.
 */
package com.fennono.presentation.main.module_adjustment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.fennono.R
import com.fennono.presentation.main.module_detail.ModuleDetailViewModel
import com.fennono.presentation.main.module_detail.models.ModuleControl
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.EllyButton
import com.fennono.presentation.shared.slider.rememberSliderState

/**
 * onClose is wired only to the save button and onDestroy only to the stop observer; nothing else
 * here calls either of them.
 */
@Composable
fun ModuleControlAdjustmentScreen(
    control: ModuleControl?,
    viewModel: ModuleDetailViewModel,
    onClose: () -> Unit,
    onDestroy: () -> Unit
) {
    // The slider, the value readout and both presets all use this one state, so a preset's
    // setValue and a drag on the slider change the same value the readout shows.
    val sliderState = rememberSliderState()

    // Invoke the latest onDestroy callback when the lifecycle owner stops
    val onDestroyState by rememberUpdatedState(onDestroy)
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner: if a different owner is provided, the old observer is removed
    // and a new one is added. A new onDestroy lambda alone does not re-register the observer,
    // because the observer reads the callback through onDestroyState.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                onDestroyState()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the effect leaves composition stops a disposed screen from
        // calling onDestroy later.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The Context is read here in composable scope so that it can be passed to valueConverter
    // below.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Slider bounds come from the space left after the scaffold padding. For example, a
            // 400dp by 830dp box gives 160dp of width (400 / 2.5) and 400dp of height (830 /
            // 2.075).
            val maxSliderWidth = maxWidth / 2.5f
            val maxSliderHeight = maxHeight / 2.075f

            // With SpaceBetween, sections 1 and 3 each take weight 1f and split the leftover
            // height equally. Section 2 keeps only its content size, so the slider stays between
            // them near the middle.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column( // Section 1
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With no control, this section stays empty but keeps its weighted share of
                    // the height.
                    if (control != null) {
                        Text(
                            text = stringResource(id = control.labelResourceId),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium
                        )
                        if (control.secondaryLabelResourceId != null) {
                            BodyText(
                                text = stringResource(id = control.secondaryLabelResourceId),
                                centerAligned = true,
                                modifier = Modifier
                                    .alpha(0.9f)
                                    .padding(vertical = 4.dp),
                            )
                        }
                    }
                }
                // The -12dp offset moves the slider up toward section 1, and the zIndex of 100
                // draws it above its siblings where they overlap.
                Column( // Section 2 — Slider
                    modifier = Modifier
                        .wrapContentSize()
                        .zIndex(100f)
                        .offset(y = (-12).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // initial is null when control is null. onChange then does nothing, because
                    // the id needed for setControlValue comes from control.
                    ModuleControlSlider(
                        state = sliderState,
                        initial = control?.value,
                        onChange = { newValue ->
                            if (control != null) {
                                viewModel.setControlValue(
                                    control.id,
                                    newValue
                                )
                            }
                        },
                        maxSliderWidth,
                        maxSliderHeight
                    )
                    // The ?. call makes a null control skip this text as well. When the check
                    // passes, the compiler can treat control as non-null inside the block.
                    if (control?.valueInfoDescriptionResourceId != null) {
                        BodyText(
                            text = stringResource(id = control.valueInfoDescriptionResourceId),
                            centerAligned = true,
                            modifier = Modifier
                                .alpha(0.7f)
                                .padding(top = 10.dp),
                        )
                    }
                }
                Column( // Section 3
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PresetButton(
                            percentage = 0f,
                            onClick = {
                                if (control != null) {
                                    // The slider state and the view model are both set here
                                    // directly, not through the slider's onChange. With a null
                                    // control the slider does not move at all.
                                    sliderState.setValue(0)
                                    viewModel.setControlValue(
                                        control.id,
                                        0
                                    )
                                }
                            }
                        )
                        // The converter gets the raw progress value, not the percentage. A null
                        // result from invoke is shown as an empty string.
                        if (control?.valueConverter != null) {
                            Text(
                                text = control.valueConverter.invoke(
                                    context,
                                    sliderState.progress.value
                                )
                                    ?: "",
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                        } else {
                            // toInt() truncates rather than rounds, so a percentage of 49.8 shows
                            // as "49%". The readout recomposes as sliderState.percentage changes.
                            Text(
                                text = "${sliderState.percentage.value.toInt()}%",
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                        }
                        PresetButton(
                            percentage = 100f,
                            onClick = {
                                if (control != null) {
                                    // The top preset writes 124, not 100, to both the slider state
                                    // and the view model. The 100f passed as percentage does not
                                    // set this number.
                                    val max = 124 // internal max value
                                    // This follows the same order as the zero preset: the slider
                                    // state first, then the view model for the same control id.
                                    sliderState.setValue(max)
                                    viewModel.setControlValue(
                                        control.id,
                                        max
                                    )
                                }
                            }
                        )
                    }
                    // The save button only calls onClose. Values have already gone to the view
                    // model as they changed, so this tap writes nothing itself.
                    EllyButton(
                        text = stringResource(id = R.string.Elly_ModuleSettings_SaveBarButton),
                        size = ButtonSize.LARGE,
                        onClick = onClose
                    )
                }
            }
        }
    }
}
