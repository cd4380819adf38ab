/*
 * Payload wrapper that nests the configuration under a "configuration" field.
 */
package com.fennono.data.repository.dto

import com.fennono.data.remote.dto.EllyModuleConfigurationDTO

data class WebsocketChangeConfigurationCommandData(
    val configuration: EllyModuleConfigurationDTO
)
