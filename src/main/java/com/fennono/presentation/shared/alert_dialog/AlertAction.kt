/*
 * Describes one dialog button: its label, an optional label colour and its click callback.
 */
package com.fennono.presentation.shared.alert_dialog

import androidx.compose.ui.graphics.Color

data class AlertAction(
    val label: String,
    val labelColor: Color? = null,
    val action: () -> Unit
)
