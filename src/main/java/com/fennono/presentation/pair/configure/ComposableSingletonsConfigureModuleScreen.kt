package com.fennono.presentation.pair.configure

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennono.R

/**
 * Top-level values, so each button content lambda is created once and shared by every caller.
 */
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
    @Composable {
        Text(
            text = stringResource(id = R.string.Elly_Shared_Cancel),
        )
    }
internal val connectBarButtonContent: @Composable (RowScope.() -> Unit) =
    @Composable {
        Text(
            text = stringResource(id = R.string.Elly_ModulePairing_ConnectBarButton),
        )
    }
