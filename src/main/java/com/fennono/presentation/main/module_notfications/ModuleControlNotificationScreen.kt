/*
 * Keeps the picked mode in remembered local state seeded from notifications and draws one cell per
 * option. The cell whose value equals the current choice is marked selected. Save converts the
 * choice with toMode, passes it to updateNotificationMode and then calls onNotificationDone.
 */
package com.fennono.presentation.main.module_notfications

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.presentation.main.module_detail.ModuleDetailViewModel
import com.fennono.presentation.main.shared.ModuleControlAdjustmentHeader
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.EllyButton

/**
 * Picks the alarm notification mode of the module. notifications is the mode it opens with; the
 * choice reaches the view model, and through it the module, only with Save. Back leaves the mode
 * unchanged.
 */
@Composable
fun ModuleControlNotificationScreen(
    viewModel: ModuleDetailViewModel,
    notifications: EllyModuleNotification,
    onBack: () -> Unit,
    onNotificationDone: () -> Unit
) {
    // remember has no key, so a new notifications argument after the first composition does not
    // reset the choice.
    var state by remember { mutableStateOf(ModuleControlNotificationState(selected = notifications)) }

    // Takes the system back press while this screen is composed and routes it only to onBack.
    BackHandler(onBack = onBack)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The outer SpaceBetween spreads the header, the mode list and the Save button over
            // the full height.
            ModuleControlAdjustmentHeader(
                title = stringResource(R.string.Elly_ModuleDetail_SmartCell_AlarmNotifications),
                subtitle = stringResource(R.string.Elly_ModuleDetail_SmartCell_AlarmNotifications_Description)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping a cell copies the state with that option's value, and the new state
                // recomposes every cell, so only one shows as selected.
                state.options.forEach { mode ->
                    NotificationModeCell(
                        mode = mode,
                        selected = mode.value == state.selected,
                        onSelect = { state = state.copy(selected = mode.value) }
                    )
                }
            }
            // The view model is asked to change the mode before onNotificationDone, so navigation
            // always comes after the update call.
            EllyButton(
                text = stringResource(id = R.string.Elly_ModuleSettings_SaveBarButton),
                size = ButtonSize.LARGE,
                onClick = {
                    viewModel.updateNotificationMode(state.selected.toMode())
                    onNotificationDone()
                }
            )
        }
    }
}
