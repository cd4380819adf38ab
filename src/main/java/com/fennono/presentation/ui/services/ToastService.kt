package com.fennono.presentation.ui.services

import kotlinx.coroutines.flow.SharedFlow

interface ToastService {
    /**
     * Emits each message passed to present.
     */
    val showToast: SharedFlow<String>
    /** Present [message] to the user. */
    suspend fun present(message: String)
}
