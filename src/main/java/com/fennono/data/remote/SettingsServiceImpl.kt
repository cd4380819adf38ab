/*
 * Sends settings requests through the shared Ktor client. Each method posts or puts a JSON body to
 * an address from SettingsServiceURLs, then decodes the reply into a Response wrapper. Reset and
 * register use POST, and the alarm-silence update uses PUT.
 */
package com.fennono.data.remote

import com.fennono.data.remote.dto.RegisterDevicePayloadDTO
import com.fennono.data.remote.dto.ResetResultDTO
import com.fennono.data.remote.dto.Response
import com.fennono.data.remote.dto.SilenceAfterAlarmPayloadDTO
import com.fennono.data.remote.dto.SilenceAfterAlarmResultDTO

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SettingsServiceImpl(
    private val client: HttpClient
) : SettingsService {
    override suspend fun reset(deviceId: String): Response<ResetResultDTO> =
        client.post {
            contentType(ContentType.Application.Json)
            // The device id is sent twice, once in the JSON body and once in the URL path.
            setBody(ResetPayloadDTO(deviceId))
            url(SettingsServiceURLs.resetURL(deviceId))
        }.body()

    override suspend fun register(notificationToken: String): Response<String> =
        client.post {
            contentType(ContentType.Application.Json)
            setBody(RegisterDevicePayloadDTO(notificationToken))
            url(SettingsServiceURLs.register())
        }.body()

    override suspend fun updateSilenceAfterAlarm(
        deviceId: String,
        duration: Int
    ): Response<SilenceAfterAlarmResultDTO> =
        client.put {
            contentType(ContentType.Application.Json)
            // Only the duration goes in the body, and the URL path names the device; for id abc
            // the path is devices/abc/alarm-silence.
            setBody(SilenceAfterAlarmPayloadDTO(duration))
            url(SettingsServiceURLs.updateSilenceAfterAlarm(deviceId))
        }.body()
}
