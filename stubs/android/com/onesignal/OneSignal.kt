/*
 * Stand-in for the OneSignal Android SDK 4 (com.onesignal.OneSignal), whose work needs OneSignal's
 * servers. It holds only what the app calls: the external user id is recorded and answered as the
 * service answers a success, and the push permission calls answer from Android's own
 * POST_NOTIFICATIONS permission state.
 */
package com.onesignal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import org.json.JSONObject

object OneSignal {
    private var context: Context? = null

    /** The external user id last set, as the service would keep it. */
    private var externalUserId: String? = null

    enum class LOG_LEVEL { VERBOSE }

    enum class ExternalIdErrorType { NETWORK }

    class ExternalIdError(val type: ExternalIdErrorType)

    interface OSExternalUserIdUpdateCompletionHandler {
        fun onSuccess(results: JSONObject?)
        fun onFailure(error: ExternalIdError?)
    }

    class OSDeviceState(private val enabled: Boolean, val userId: String?) {
        fun areNotificationsEnabled() = enabled
        fun isSubscribed() = enabled
    }

    fun initWithContext(context: Context) {
        this.context = context.applicationContext
    }

    /** Nothing here reaches the service, so the id is not kept. */
    fun setAppId(appId: String) {}

    fun setExternalUserId(externalId: String, completionCallback: OSExternalUserIdUpdateCompletionHandler) {
        externalUserId = externalId
        completionCallback.onSuccess(JSONObject().put("push", JSONObject().put("success", true)))
    }

    fun onesignalLog(level: LOG_LEVEL, message: String) {
        Log.v("OneSignal", message)
    }

    fun getDeviceState(): OSDeviceState? = context?.let { OSDeviceState(notificationsAllowed(it), externalUserId) }

    fun promptForPushNotifications(fallbackToSettings: Boolean, handler: (accepted: Boolean) -> Unit) {
        handler(context?.let { notificationsAllowed(it) } ?: false)
    }

    private fun notificationsAllowed(context: Context) =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
