package com.fennono.presentation.main.module_alarm_history

/**
 * Passed as the dropdown's onDismissRequest, so outside clicks end up here.
 */
internal class CloseFilterPopupAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.closeFilterPopup()
    }
}
