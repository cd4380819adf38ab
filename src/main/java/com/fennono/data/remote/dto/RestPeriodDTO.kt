/*
 * Holds a single integer rest period, compared by value as a data class.
 */
package com.fennono.data.remote.dto

data class RestPeriodDTO(
    val restPeriod: Int
)
