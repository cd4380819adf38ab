/*
 * Pairs the chosen module notification setting with the modes offered for selection.
 */
package com.fennono.presentation.main.module_notfications

import com.fennono.domain.model.EllyModuleNotification

data class ModuleControlNotificationState(
    val selected: EllyModuleNotification,
    val options: List<NotificationMode> = listOf(
        EllyModuleNotification.ALL.toMode(),
        EllyModuleNotification.ALARMS_ONLY.toMode(),
        EllyModuleNotification.NONE.toMode(),
    )
)
