package com.fennono.presentation.main.module_list

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class PairIconContent(
    private val onPair: () -> Unit
) {
    /**
     * Gives the pair callback as a composable icon button; the click calls onPair.
     */
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onPair,
            content = `ComposableSingletons$ModuleListScreenKt`.`lambda-2`
        )
    }
}
