package com.fennono.presentation.shared.onboarding_scaffold

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.EllyButton

/**
 * Initialized once, so every caller shares one lambda; invoke only with a ColumnScope receiver.
 */
internal val onboardingScaffoldContent: @Composable (ColumnScope.() -> Unit) = {
    EllyButton(text = "Loslegen", size = ButtonSize.LARGE) {}
}
