/*
 * Shows a list of options in a NestedPicker, labels each one from its string resource, and passes
 * picks and cancellation to the caller's callbacks. The view model is only read for its current
 * state, which controls the back button. The caller owns the selection and supplies it through
 * selectedId.
 */
package com.fennono.presentation.settings.nested

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.settings.SettingsViewModel
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.NestedPicker.NestedPicker
import com.fennono.presentation.shared.NestedPicker.PickerOption

/**
 * This opt-in marker passes on to callers, so every caller must also opt in to the experimental
 * Material 3 API.
 */
@ExperimentalMaterial3Api
@Composable
fun NestedSettingsScreen(
    options: List<PickerOption>,
    selectedId: String? = null,
    onSelectionChange: (PickerOption) -> Unit,
    onReturn: () -> Unit,
    viewModel: SettingsViewModel
){
    // The state is read on each composition, so the back button follows it only when this function
    // recomposes.
    val uiState = viewModel.state.value

    // The title is always the silence-between-alarms label, whatever options are passed. The
    // picker's back button is disabled while silenceAfterAlarmChanging is set.
    NestedPicker(
        topBarTitle = stringResource(R.string.Elly_Settings_Controls_SilenceBetweenAlarmsLabel),
        backEnabled = !uiState.silenceAfterAlarmChanging,
        selectedId = selectedId,
        options = options,
        item = { option ->
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
            ) {
                // The zero padding adds no inset, so each row's spacing comes only from the
                // Column's 10 dp padding.
                BodyText(stringResource(option.stringResourceId), modifier = Modifier.padding(0.dp))
            }
        },
        onCancel = onReturn,
        onSelectionChanged = { onSelectionChange(it) }
    )


}
