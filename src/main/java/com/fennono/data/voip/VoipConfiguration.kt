/*
 * Bundles the remote address, domain and login credentials that startCall receives.
 */
package com.fennono.data.voip

data class VoipConfiguration(
    val remoteAddress: String,
    val domain: String,
    val username: String,
    val password: String,
)
