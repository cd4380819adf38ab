/*
 * Supplies one no-op lambda as the Compose preview parameter for cancel callbacks.
 */
package com.fennono.presentation.settings.restore_legacy_data

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class OnCancelPreviewProvider : PreviewParameterProvider<() -> Unit> {
    /**
     * A single element, so each preview using this provider renders once.
     */
    override val values: Sequence<() -> Unit>
        get() = listOf({}).asSequence()
}
