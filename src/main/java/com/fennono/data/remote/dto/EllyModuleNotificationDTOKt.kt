package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleNotification

/**
 * UNKNOWN, like NONE, turns into EllyModuleNotification.NONE.
 */
fun EllyModuleNotificationDTO.toModel() = when (this) {
    EllyModuleNotificationDTO.ALL -> EllyModuleNotification.ALL
    EllyModuleNotificationDTO.ALARMS_ONLY -> EllyModuleNotification.ALARMS_ONLY
    EllyModuleNotificationDTO.NONE -> EllyModuleNotification.NONE
    else -> EllyModuleNotification.NONE
}
