/*
 * Pairs an app id with a client id that may be null.
 */
package com.fennono.domain.model

data class AuthenticationContext(
    val appId: String,
    val clientId: String?
)
