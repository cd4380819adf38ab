/*
 * Shows a picker screen over a list of options, drawing each one as a single-line row of its
 * localized text. It passes cancel and selection events straight back to the caller. The screen
 * keeps no selection state of its own: the highlighted option comes only from selectedId.
 */
package com.fennono.presentation.pair.configure_nested

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.presentation.pair.configure.ConfigureModuleViewModel
import com.fennono.presentation.shared.NestedPicker.NestedPicker
import com.fennono.presentation.shared.NestedPicker.PickerOption
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormState

/**
 * selectedId defaults to null, and that null is handed to the picker unchanged.
 */
@Composable
@ExperimentalMaterial3Api
fun ConfigureModuleNestedScreen(
    options: List<PickerOption>,
    selectedId: String? = null,
    title: String,
    onSelectionChange: (PickerOption) -> Unit,
    onReturn: () -> Unit,
    viewModel: ConfigureModuleViewModel
) {
    val formState: ConfigureModuleFormState = viewModel.formModel.state.value
    // onReturn is wired to the picker's cancel action, so leaving without a choice goes through
    // onReturn rather than onSelectionChange.
    NestedPicker(
        options = options,
        selectedId = selectedId,
        item = { option ->
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each option must carry a valid string resource id, or stringResource throws
                // during composition.
                Text(
                    text = stringResource(option.stringResourceId),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                )
            }
        },
        topBarTitle = title,
        onCancel = onReturn,
        onSelectionChanged = onSelectionChange
    )

}
