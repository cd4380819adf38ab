/*
 * Generic wrapper pairing an integer status code with a typed result payload.
 */
package com.fennono.data.remote.dto

data class Response<T>(
    val statusCode: Int,
    val result: T
)
