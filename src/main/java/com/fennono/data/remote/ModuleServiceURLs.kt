/*
 * Builds module endpoint URLs by appending a modules path, and for most calls the serial number,
 * to a fixed HTTPS base. Each builder takes the base from getBaseURL.
 */
package com.fennono.data.remote

object ModuleServiceURLs {
    private const val BASE_URL = "https://api.monitor.example/v1"

    private const val BASE_URL_LOCAL = "http://10.0.2.2:3000"
    fun getModulesURL(deviceId: String): String {
        val baseURL = getBaseURL()
        return "$baseURL/modules"
    }

    /**
     * This builds the same URL as pairModule.
     */
    fun checkAvailability(deviceId: String, serialNumber: String): String {
        val baseURL = getBaseURL()
        // The serial number is inserted without escaping; for example, "A12" gives the base
        // followed by /modules/A12/pair.
        return "$baseURL/modules/$serialNumber/pair"
    }

    fun pairModule(deviceId: String, serialNumber: String): String {
        val baseURL = getBaseURL()
        return "$baseURL/modules/$serialNumber/pair"
    }

    fun updateModuleURL(deviceId: String, serialNumber: String): String {
        val baseURL = getBaseURL()
        return "$baseURL/modules/$serialNumber"
    }

    fun removeModuleURL(deviceId: String, serialNumber: String): String {
        val baseURL = getBaseURL()
        return "$baseURL/modules/$serialNumber/unpair"
    }

    /**
     * This is the single place the base is chosen; it returns BASE_URL.
     */
    private fun getBaseURL(): String {
        return BASE_URL
    }
}
