package com.fennono.data.remote.dto

/**
 * registered and voipConfiguration may be absent; toModel keeps both as null.
 */
data class EllyClientDTO(
    val clientId: String,
    val restPeriod: Int,
    val registered: String?,
    val voipConfiguration: EllyVoipConfigurationDTO?,
)
