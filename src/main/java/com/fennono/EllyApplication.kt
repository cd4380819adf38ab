package com.fennono

/**
 * OneSignal application identifier, visible only within this file.
 */
private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
