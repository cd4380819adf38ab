package com.fennono.presentation.main.module_alarm_history

internal class ShowOnlyAlarmsAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // Closes the popup first, so choosing a filter also dismisses the menu.
        viewModel.closeFilterPopup()
        viewModel.displayOnlyAlarms()
    }
}
