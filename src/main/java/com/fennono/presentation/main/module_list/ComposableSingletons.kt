package com.fennono.presentation.main.module_list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennono.R

/**
 * Composable lambdas of the module list screen, kept as single shared instances.
 */
internal object ComposableSingletons {
    /**
     * Settings icon.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // The content description is a fixed literal, so it reads the same in every locale.
        Icon(
            Icons.Default.Settings,
            "Settings"
        )
    }

    /**
     * Add module icon.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        // stringResource resolves only inside composition, giving the label for the current
        // locale.
        Icon(
            Icons.Default.Add,
            stringResource(R.string.Elly_ModuleList_Buttons_AddModule)
        )
    }
}
