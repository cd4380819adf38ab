/*
 * Describes a client with its rest period, optional registration and VoIP configuration.
 */
package com.fennono.domain.model

data class EllyClient(
    val clientId: String,
    val restPeriod: Int,
    val registered: String?,
    val voipConfiguration: EllyVoipConfiguration?
)
