package com.fennono.presentation.onboarding.done

import android.util.Log
import com.onesignal.OneSignal
import com.onesignal.OneSignal.ExternalIdError
import com.onesignal.OneSignal.ExternalIdErrorType
import com.onesignal.OneSignal.LOG_LEVEL
import com.onesignal.OneSignal.OSExternalUserIdUpdateCompletionHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns OneSignal's external-id callbacks into plain success and failure lambdas.
 */
class ExternalUserIdCompletionHandler(
	private val success: () -> Unit,
	private val failure: () -> Unit, ) : OSExternalUserIdUpdateCompletionHandler {

	// Use this handler to get status updates when a call to set the external user id happens
	override fun onSuccess(results: JSONObject?) {
		// A null result, or one without push.success, calls neither lambda.
		if (results == null) return

		try {
			if (results.has("push") && results.getJSONObject("push").has("success")) {
				val isPushSuccess: Boolean = results.getJSONObject("push").getBoolean("success")
				success()

				// TODO: Handle accordingly if setting the external user id failed
				OneSignal.onesignalLog(LOG_LEVEL.VERBOSE, "Set external user id for push status: $isPushSuccess")
			}
		} catch (e: JSONException) {
			e.printStackTrace()
			failure()
		}
	}

	/**
	 * failure() runs for every error type; NETWORK only adds a debug log.
	 */
	override fun onFailure(error: ExternalIdError?) {
		OneSignal.onesignalLog(LOG_LEVEL.VERBOSE, "Set external user id done with error: $error")
		failure()

		if (error?.type == ExternalIdErrorType.NETWORK) {
			Log.d("OneSignal", "Could not set external player id")
		}
	}
}
