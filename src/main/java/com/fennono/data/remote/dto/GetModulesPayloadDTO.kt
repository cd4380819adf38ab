/*
 * Request body whose only field is the device token.
 */
package com.fennono.data.remote.dto

data class GetModulesPayloadDTO(val deviceToken: String)
