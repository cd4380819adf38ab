/*
 * Has the same single integer field as the payload class, but is a separate type.
 */
package com.fennono.data.remote.dto

data class SilenceAfterAlarmResultDTO(
    val pauseSecondsAfterAlarm: Int
)
