package com.fennono.presentation.settings.main

import com.fennono.presentation.settings.SettingsViewModel

private class ResetSettingsAction(
    private val viewModel: SettingsViewModel,
    private val onNavigateBack: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Navigation happens only when viewModel.reset invokes its callback.
        viewModel.reset { onNavigateBack() }
    }
}
