/*
 * Carries two flags from a reset: data erased, and overall success.
 */
package com.fennono.data.remote.dto

data class ResetResultDTO(
    val erasedData: Boolean,
    val success: Boolean
)
