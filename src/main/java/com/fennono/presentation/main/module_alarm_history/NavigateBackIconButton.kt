package com.fennono.presentation.main.module_alarm_history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Implements the composable function type, so an instance can be passed wherever a composable slot
 * lambda is expected.
 */
internal class NavigateBackIconButton(
    private val onNavigateBack : () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // The icon has no content description, so accessibility services get no label for this
        // button.
        IconButton(
            // (() -> Unit) onClick : Unit
            onClick                 = onNavigateBack,
            // (@Composable Slot Compose) content : Unit
            content                 = {
                                        Icon(
                                            imageVector         = Icons.Default.ArrowBack,
                                            contentDescription  = null
                                        )
                                      }
        )

    }

}
