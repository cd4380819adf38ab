/*
 * Request body that holds only the platform; Gson reads fields by reflection, so the private
 * property is still serialized.
 */
package com.fennono.data.remote.dto

data class RegisterClientPayloadDTO(private val platform: String)
