/*
 * Suspending settings calls that register a notification token, set the silence-after-alarm
 * duration and reset a device, each returning its result wrapped in Response.
 */
package com.fennono.data.remote

import com.fennono.data.remote.dto.ResetResultDTO
import com.fennono.data.remote.dto.Response
import com.fennono.data.remote.dto.SilenceAfterAlarmResultDTO

interface SettingsService {
    suspend fun register(notificationToken: String):Response<String>
    suspend fun updateSilenceAfterAlarm(
        deviceId: String,
        duration: Int
    ): Response<SilenceAfterAlarmResultDTO>
    suspend fun reset(deviceId: String): Response<ResetResultDTO>
}
