package com.fennono.presentation.settings.main

import androidx.compose.runtime.MutableState

/**
 * Only ever sets the flag to true. Hiding the alert is left to the state's owner.
 */
internal class ShowAlertAction(private val alertState: MutableState<Boolean>): () -> Unit {
    override fun invoke() { alertState.value = true }
}
