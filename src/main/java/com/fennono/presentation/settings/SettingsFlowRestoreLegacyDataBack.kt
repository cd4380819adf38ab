package com.fennono.presentation.settings

import androidx.navigation.NavController

internal class SettingsFlowRestoreLegacyDataBack(
    private val navController: NavController,
    private val onFinished: () -> Unit
) : () -> Unit {

    /**
     * onFinished runs after the pop, even when nothing was popped.
     */
    override fun invoke() {
        navController.popBackStack()
        onFinished()
    }
}
