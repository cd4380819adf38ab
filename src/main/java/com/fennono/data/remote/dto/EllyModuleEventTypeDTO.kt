/*
 * Event kinds read from JSON, with Gson matching "alarmDetected" and "disconnected".
 */
package com.fennono.data.remote.dto

import com.google.gson.annotations.SerializedName

enum class EllyModuleEventTypeDTO {
    @SerializedName("alarmDetected") ALARM_DETECTED,
    @SerializedName("disconnected") DISCONNECTED
}
