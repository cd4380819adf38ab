package com.fennono.presentation.settings.main

/**
 * Shared do-nothing callback for slots that require a handler.
 */
private object NoOpAction : Function0<Unit> {
    override fun invoke() { }
}
