/*
 * A settings-list item that shows one destructive "Daten wiederherstellen" button inside a
 * bordered form group and forwards taps to the caller's onLegacyImportTapped callback.
 */
package com.fennono.presentation.settings.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.fennono.presentation.shared.button_cell.ButtonFormCell
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormGroup

@Composable
internal fun LazyItemScope.SettingsLegacyImportSection(shape: RoundedCornerShape, onLegacyImportTapped: () -> Unit) = Column(
    modifier = Modifier.padding(top = 26.dp, bottom = 18.dp).formGroupBorder(shape = shape).clip(shape = RoundedCornerShape(12.dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    FormGroup {
        ButtonFormCell(
            label = "Daten wiederherstellen",
            destructive = true,
            onClick = remember(onLegacyImportTapped) { { onLegacyImportTapped() } }
        )
    }
}
