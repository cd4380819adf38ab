/*
 * Wraps a single client identifier as a transfer object.
 */
package com.fennono.data.remote.dto

data class EllyClientIdDTO(
    val clientId: String,
)
