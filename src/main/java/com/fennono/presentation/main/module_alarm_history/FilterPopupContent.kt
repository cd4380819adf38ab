package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * Emits the toggle button and the dropdown as siblings. The menu is positioned relative to the
 * caller's layout that holds both.
 */
internal class FilterPopupContent(
    private val viewModel : ModuleAlarmHistoryViewModel,
    private val state : ModuleAlarmHistoryState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        IconButton(
            // (() -> Unit) onClick : Unit
            onClick                 = ToggleFilterPopupFunction(viewModel),
            // (@Composable Slot Compose) content : Unit
            content                 = {
                                        Icon(
                                            imageVector         = Icons.Default.MoreVert,
                                            contentDescription  = null
                                        )
                                      }
        )

        // Open state comes from the state passed in, not from the view model. The menu only
        // follows the toggle when the caller passes fresh state.
        val filterPopupOpen = state.filterPopupOpen

        // Outside clicks call onDismissRequest, which closes the menu through the view model. The
        // offset moves the menu 1dp right and 12dp down from its default position.
        DropdownMenu(
            // (Boolean) expanded : Boolean
            expanded                = filterPopupOpen,
            // (() -> Unit) onDismissRequest : Unit
            onDismissRequest        = CloseFilterPopupAction(viewModel),
            // (Modifier) modifier : Modifier
            modifier                = Modifier
                                        .padding(0.dp)
                                        .background(MaterialTheme.colorScheme.surface),
            // (DpOffset) offset : DpOffset
            offset                  = DpOffset(1.dp, 12.dp),
            // (PopupProperties) properties : PopupProperties
            properties              = PopupProperties(
                                        // (Boolean) focusable : Boolean
                                        focusable                   = false,
                                        // (Boolean) dismissOnBackPress : Boolean
                                        dismissOnBackPress          = true,
                                        // (Boolean) dismissOnClickOutside : Boolean
                                        dismissOnClickOutside       = true,
                                        clippingEnabled             = true
                                      ),
            // (@Composable Slot Compose) ColumnScope.() -> Unit : Unit
            content                 = FilterDropdownContent(viewModel)

        )

    }

}
