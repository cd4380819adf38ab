/*
 * Holds the SIP username and password plus the server and exposed IP addresses.
 */
package com.fennono.data.remote.dto

data class EllyVoipConfigurationDTO(
    val sipUsername: String,
    val sipPassword: String,
    val serverIp: String,
    val exposedIp: String
)
