/*
 * One link's URL and title, plus an optional string resource ID.
 */
package com.fennono.presentation.settings.main

data class Website(
    val url: String,
    val title: String,
    val stringResourceId: Int? = null
)
