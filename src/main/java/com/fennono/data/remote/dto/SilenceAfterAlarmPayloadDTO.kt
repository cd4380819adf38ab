/*
 * Holds one integer pause-after-alarm value, compared by value as a data class.
 */
package com.fennono.data.remote.dto

data class SilenceAfterAlarmPayloadDTO(
    val pauseSecondsAfterAlarm: Int
)
