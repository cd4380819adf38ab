/*
 * Holds SIP login credentials together with the server and exposed IP addresses.
 */
package com.fennono.domain.model

data class EllyVoipConfiguration (
    val sipUsername: String,
    val sipPassword: String,
    val serverIp: String,
    val exposedIp: String
)
