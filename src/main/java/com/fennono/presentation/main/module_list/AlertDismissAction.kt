package com.fennono.presentation.main.module_list

import androidx.compose.runtime.MutableState

/**
 * Closes the alert without refreshing or selecting anything.
 */
class AlertDismissAction(private val alertState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        alertState.value = false
    }
}
