package com.fennono.presentation.main.module_list

/**
 * Wraps viewModel.refresh as a plain callback so the screen can hold it as a function.
 */
internal class RefreshAction(private val viewModel: ModuleListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
