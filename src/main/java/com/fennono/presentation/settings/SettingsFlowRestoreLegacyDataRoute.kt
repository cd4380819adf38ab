package com.fennono.presentation.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.fennono.presentation.settings.restore_legacy_data.RestoreLegacyDataScreen

internal class SettingsFlowRestoreLegacyDataRoute(
    private val navController: NavController,
    private val onFinished: () -> Unit
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Back pops this screen and then calls onFinished, so the caller is told only after the
        // pop.
        RestoreLegacyDataScreen(
            onBack = SettingsFlowRestoreLegacyDataBack(navController, onFinished),
        )
    }
}
