/*
 * Data holder with a single device identifier string.
 */
package com.fennono.data.remote

data class ResetPayloadDTO(val deviceIdentifier: String)
