package com.fennono.presentation.settings.restore_legacy_data

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennono.R

/**
 * Held as one shared top-level lambda, so the button's RowScope content slot always gets the same
 * instance.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.Elly_Shared_Cancel))
}
