/*
 * Publishes toast messages on a hot shared flow that showToast collectors receive.
 */
package com.fennono.presentation.ui.services

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ToastServiceImpl : ToastService {

    /**
     * There is no replay or buffer. Emit waits for every current collector, and a message sent
     * with no collector is dropped.
     */
    private val _showToast = MutableSharedFlow<String>()
    override val showToast: SharedFlow<String> = _showToast.asSharedFlow()

    override suspend fun present(message: String) {
        _showToast.emit(message)
    }
}
