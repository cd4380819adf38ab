/*
 * Provides one shared zero-argument function object that does nothing when invoked.
 */
package com.fennono.presentation.main.module_list

internal object NoOpAction : () -> Unit {
    override fun invoke() { }
}
