package com.fennono.common

/**
 * MODULE_BASE_URL uses plain http on port 3000.
 */
object Constants {
    /**
     * The base URL of the SDK module.
     */
    const val MODULE_BASE_URL = "http://module.example:3000"
}
