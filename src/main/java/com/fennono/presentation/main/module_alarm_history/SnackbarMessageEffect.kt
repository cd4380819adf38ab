package com.fennono.presentation.main.module_alarm_history

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until the snackbar leaves the screen. With no action label and no dismiss button, it
 * stays for the Long duration.
 */
internal suspend fun showSnackbarMessage(snackbarHostState: SnackbarHostState, message : String) {

    snackbarHostState.showSnackbar(
        // (String) message : String
        message                     = message,
        // (String) actionLabel : String?
        actionLabel                 = null,
        // (Boolean) withDismissAction : Boolean
        withDismissAction                 = false,
        // (SnackBarDuration) duration : SnackBarDuration
        duration                    = SnackbarDuration.Long

    )

}
