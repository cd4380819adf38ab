/*
 * Builds each settings endpoint address by appending a path to the base address from getBaseURL.
 */
package com.fennono.data.remote

object SettingsServiceURLs {
    private const val BASE_URL = "https://api.example:3000"
    private const val BASE_URL_LOCAL = "http://10.0.2.2:3000"
    fun resetURL(deviceId: String) = "${getBaseURL()}/modules/$deviceId/reset"
    fun register() = "${getBaseURL()}/devices/register"
    fun updateSilenceAfterAlarm(deviceId: String) =
        "${getBaseURL()}/devices/$deviceId/alarm-silence"
    private fun getBaseURL() : String {
        return BASE_URL
    }
}
