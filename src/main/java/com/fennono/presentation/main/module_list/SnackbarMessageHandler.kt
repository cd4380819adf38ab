package com.fennono.presentation.main.module_list

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

/**
 * Shows each message as a Long snackbar. The call suspends until that snackbar is dismissed or
 * times out.
 */
internal class SnackbarMessageHandler(private val snackbarHostState: SnackbarHostState) : suspend (String) -> Unit {
    override suspend fun invoke(msg: String) {
        snackbarHostState.showSnackbar(msg, duration = SnackbarDuration.Long)
    }
}
