/*
 * Initializes the OneSignal SDK with the application context and then sets its app id when the
 * application is created.
 */
package com.fennono

import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp

private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

@HiltAndroidApp
class EllyApplication : Hilt_EllyApplication() {
    override fun onCreate() {
        super.onCreate()
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
    }
}
