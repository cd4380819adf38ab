package com.fennono.presentation.main.module_alarm_history

/**
 * Wraps the toggle as a plain function object for the IconButton's onClick.
 */
internal class ToggleFilterPopupFunction(private val viewModel : ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.toggleFilterPopup()
    }
}
