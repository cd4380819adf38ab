/*
 * Builds the settings screen's list content as one callable object: invoking it with a
 * LazyListScope appends the header, general, module, links and legacy import sections, then a
 * reset button, in that order. Callbacks, the view model and the context are only passed on to the
 * section composables. The reset button changes no data itself; it sets the shared alertState to
 * true through ShowAlertAction.
 */
package com.fennono.presentation.settings.main

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.presentation.settings.SettingsViewModel
import com.fennono.presentation.shared.button_cell.ButtonFormCell
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormGroup

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed wherever a
 * LazyListScope.() -> Unit content block is expected, such as a LazyColumn's content.
 */
internal class SettingsLazyColumnContent(
    private val shape: RoundedCornerShape,
    private val dividerColor: Color,
    private val onNestedCellTapped: () -> Unit,
    private val viewModel: SettingsViewModel,
    private val onOpenUrl: (String) -> Unit,
    private val context: Context,
    private val onLegacyImportTapped: () -> Unit,
    private val alertState: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    /**
     * Each item call adds one list entry, so the call order is the on-screen order.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { SettingsHeader(shape) }
        lazyListScope.item { SettingsGeneralSection(shape, dividerColor) }
        lazyListScope.item { SettingsModuleSection(shape, onNestedCellTapped, viewModel) }
        lazyListScope.item { SettingsLinksSection(shape, onOpenUrl, dividerColor, context) }
        lazyListScope.item { SettingsLegacyImportSection(shape, onLegacyImportTapped) }
        // Reset entry: tapping it shows the confirmation alert
        lazyListScope.item {
            // The padding separates this group from the one above and from the list's end, and the
            // clip rounds the content to 12dp corners whatever shape is passed in.
            Column(
                modifier = Modifier
                    .padding(top = 26.dp, bottom = 18.dp)
                    .formGroupBorder(shape)
                    .clip(RoundedCornerShape(12.dp))
            ) {
                FormGroup {
                    ButtonFormCell(
                        stringResource(R.string.Elly_Settings_Links_ResteAppLinkLabel),
                        onClick = ShowAlertAction(alertState)
                    )
                }
            }
        }
    }
}

/**
 * Wraps the state so the click handler is a small object that holds only that reference.
 */
internal class ShowAlertAction(private val alertState: MutableState<Boolean>): () -> Unit {
    override fun invoke() { alertState.value = true }
}
