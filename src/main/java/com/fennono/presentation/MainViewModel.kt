package com.fennono.presentation

/**
 * Current Android client version code.
 */
const val CLIENT_VERSION_CODE = 2
