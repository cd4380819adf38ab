package com.fennono.presentation.main.module_list

import androidx.compose.runtime.MutableState

import com.fennono.domain.model.EllyModule

/**
 * Selection callback for the alert. The chosen module is not used.
 */
class AlertSelectionAction(
    private val alertState: MutableState<Boolean>,
    private val viewModel: ModuleListViewModel
) : (EllyModule) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") module: EllyModule) {
        // The alert closes before the refresh starts.
        alertState.value = false
        // This passes isManual = false, while the retry button relies on the default argument.
        viewModel.refresh(isManual = false)
    }
}
