/*
 * Lists HOME and USER_MANUAL, the same names as the WebsiteURL constants.
 */
package com.fennono.presentation.settings.main

enum class WebsiteURLType {
    HOME,
    USER_MANUAL
}
