package com.fennono.presentation.main.module_list

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class SettingsIconContent(
    private val onSettings: () -> Unit
) {
    /**
     * Gives the settings callback as a composable icon button; the click calls onSettings.
     */
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onSettings,
            content = `ComposableSingletons$ModuleListScreenKt`.`lambda-1`
        )
    }
}
