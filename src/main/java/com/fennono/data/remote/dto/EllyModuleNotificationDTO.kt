/*
 * Maps the notification mode between the domain enum and the JSON names "all", "alarmOnly" and
 * "none". UNKNOWN has no serialized name, and from() never returns it. toModel() turns it into
 * NONE, and from() does the same for a null domain value.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyModuleNotification
import com.google.gson.annotations.SerializedName

enum class EllyModuleNotificationDTO {
    @SerializedName("all") ALL,
    @SerializedName("alarmOnly") ALARMS_ONLY,
    @SerializedName("none") NONE,

    UNKNOWN;

    companion object {
        fun from(notification: EllyModuleNotification?) = when (notification) {
            EllyModuleNotification.ALARMS_ONLY -> ALARMS_ONLY
            EllyModuleNotification.ALL -> ALL
            else -> NONE
        }
    }
}

fun EllyModuleNotificationDTO.toModel() = when (this) {
    EllyModuleNotificationDTO.ALL -> EllyModuleNotification.ALL
    EllyModuleNotificationDTO.ALARMS_ONLY -> EllyModuleNotification.ALARMS_ONLY
    EllyModuleNotificationDTO.NONE -> EllyModuleNotification.NONE
    else -> EllyModuleNotification.NONE
}
