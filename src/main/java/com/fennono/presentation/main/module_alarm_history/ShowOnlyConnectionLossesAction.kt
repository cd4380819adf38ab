package com.fennono.presentation.main.module_alarm_history

internal class ShowOnlyConnectionLossesAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // Same order as the other filter actions: close the popup, then apply the filter.
        viewModel.closeFilterPopup()
        viewModel.displayOnlyConnectionLosses()
    }
}
