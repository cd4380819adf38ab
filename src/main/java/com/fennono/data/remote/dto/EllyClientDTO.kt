/*
 * Holds a client record from the remote API and converts it to the domain EllyClient, copying most
 * fields unchanged.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyClient
import com.fennono.domain.model.EllyVoipConfiguration

data class EllyClientDTO(
    val clientId: String,
    val restPeriod: Int,
    val registered: String?,
    val voipConfiguration: EllyVoipConfigurationDTO?,
)

fun EllyClientDTO.toModel(): EllyClient {
    return EllyClient(
        clientId = clientId,
        restPeriod = restPeriod,
        registered = registered,
        voipConfiguration = voipConfiguration?.run {
            EllyVoipConfiguration(
                sipUsername = sipUsername,
                sipPassword = sipPassword,
                serverIp = serverIp,
                exposedIp = exposedIp,
            )
        }
    )
}
