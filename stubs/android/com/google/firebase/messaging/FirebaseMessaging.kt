/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose tokens and pushes need
 * Google's servers. It holds only what the app calls: a token made once per install and kept in the
 * app's SharedPreferences, and a service that hands the pushes and new tokens it is sent to
 * onMessageReceived and onNewToken, as the platform delivers them.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val preferences = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        internal var context: Context? = null
        private val messaging by lazy { FirebaseMessaging(checkNotNull(context) { "Firebase is not initialised" }) }
        fun getInstance(): FirebaseMessaging = messaging
    }
}

/** Gives the library the application's context at start, as Firebase's own init provider does. */
class FirebaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        FirebaseMessaging.context = context?.applicationContext
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
}

class RemoteMessage(val data: Map<String, String>)

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        when (intent?.action) {
            ACTION_NEW_TOKEN -> extras?.getString("token")?.let { onNewToken(it) }
            ACTION_RECEIVE -> onMessageReceived(
                RemoteMessage(extras?.keySet()?.associateWith { extras.getString(it).orEmpty() }.orEmpty())
            )
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
