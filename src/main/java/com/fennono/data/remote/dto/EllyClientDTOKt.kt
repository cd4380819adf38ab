@file:JvmName("EllyClientDTOKt")

package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyClient
import com.fennono.domain.model.EllyVoipConfiguration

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
