package com.fennono.presentation.settings.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.presentation.shared.BodyText

/**
 * Each lambda is built once when this object loads and is then reused by the screen instead of
 * being recreated.
 */
@Suppress("FunctionName")
object `ComposableSingletons$SettingsScreenKt` {
    // Label of the cancel button
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Elly_Shared_Cancel))
    }

    /**
     * These texts are fixed literals with zero padding, so changing what the screen shows means
     * editing them here.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        BodyText("Example Vendor", modifier = Modifier.padding(0.dp))
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        BodyText("1.1.0", modifier = Modifier.padding(0.dp))
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        BodyText("7", modifier = Modifier.padding(0.dp))
    }
}
