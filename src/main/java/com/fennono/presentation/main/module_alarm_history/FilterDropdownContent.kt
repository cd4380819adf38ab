package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennono.R

/**
 * Three entries, one per AlarmHistoryFilter value used here. isActive marks the entry that matches
 * the current filter.
 */
internal class FilterDropdownContent(private val viewModel : ModuleAlarmHistoryViewModel) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        // The alarms-only label maps to MOVEMENTS_ONLY, so the label text and the filter name
        // differ.
        dropdownItem(
            // (String) label : String
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_AlarmsOnlyFilterLabel),
            // (Boolean) isActive : Boolean
            isActive    = viewModel.isFilterEnabled(AlarmHistoryFilter.MOVEMENTS_ONLY),
            // (() -> Unit) onClick : Unit
            onClick     = ShowOnlyAlarmsAction(viewModel)
        )
        dropdownItem(
            // (String) label : String
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_ConnectionLossFilterLabel),
            // (Boolean) isActive : Boolean
            isActive    = viewModel.isFilterEnabled(AlarmHistoryFilter.CONNECTION_LOSSES_ONLY),
            // (() -> Unit) onClick : Unit
            onClick     = ShowOnlyConnectionLossesAction(viewModel)
        )
        dropdownItem(
            // (String) label : String
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_AllAlarmsFilterLabel),
            // (Boolean) isActive : Boolean
            isActive    = viewModel.isFilterEnabled(AlarmHistoryFilter.ALL),
            // (() -> Unit) onClick : Unit
            onClick     = ShowAllAlarmsAction(viewModel)
        )
    }
}
