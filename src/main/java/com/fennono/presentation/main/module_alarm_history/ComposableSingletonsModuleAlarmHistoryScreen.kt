package com.fennono.presentation.main.module_alarm_history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Top-level values, so these icon lambdas are created once and reused on every recomposition.
 */
internal val lambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
}

/**
 * contentDescription is what accessibility services read aloud.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = "Filter")
}
