package com.fennono.presentation.main.module_alarm_history

internal class ShowAllAlarmsAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // Choosing all entries also dismisses the popup before resetting the filter.
        viewModel.closeFilterPopup()
        viewModel.displayAll()
    }
}
