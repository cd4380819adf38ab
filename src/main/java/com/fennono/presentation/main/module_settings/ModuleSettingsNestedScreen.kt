/*
 * Shows a settings sub-screen where the user picks from a list of options through the shared
 * NestedPicker, with each option drawn as a one-line text label. The screen holds no state of its
 * own. Every selection goes straight to onSelectionChange. Cancelling and the top-bar save button
 * both call the same onReturn callback.
 */
package com.fennono.presentation.main.module_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.NestedPicker.NestedPicker
import com.fennono.presentation.shared.NestedPicker.PickerOption

/**
 * The caller owns selectedId, which defaults to null and is handed to the picker unchanged, so any
 * change in selection must come back through the caller.
 */
@ExperimentalMaterial3Api
@Composable
fun ModuleSettingsNestedScreen(options: List<PickerOption>, selectedId: String? = null, onSelectionChange: (PickerOption) -> Unit, onReturn: () -> Unit) {
    // The title is resolved from resources on each composition and passed to the picker as its
    // top-bar title.
    val title = stringResource(R.string.Elly_Settings_Main_ViewControllerTitle)

    // selectedId and options are passed by position, so their order must match NestedPicker's
    // first two parameters. Each option gets a 16dp start inset, and a long label is cut to one
    // line.
    NestedPicker(
        selectedId,
        options,
        item = { option ->
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 2.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = stringResource(option.stringResourceId),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                }
            )
        },
        onCancel = onReturn,
        topBarTitle = title,
        trailingTopBarContent = {
            TextButton(
                onClick = onReturn,
                colors = ButtonDefaults.textButtonColors(),
                content = {
                    Text(
                        text = stringResource(R.string.Elly_ModuleSettings_SaveBarButton),
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium
                    )
                }
            )
        },
        onSelectionChanged = onSelectionChange
    )
}
