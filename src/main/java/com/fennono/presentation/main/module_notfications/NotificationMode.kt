/*
 * Bundles a notification setting with title and subtitle resource ids, plus an optional extra
 * resource and color that both default to null.
 */
package com.fennono.presentation.main.module_notfications

import androidx.compose.ui.graphics.Color
import com.fennono.domain.model.EllyModuleNotification

data class NotificationMode(
    val value: EllyModuleNotification,
    val titleResourceId: Int,
    val subtitleResourceId: Int,
    val resourceId: Int? = null,
    val resourceColor: Color? = null,
)
