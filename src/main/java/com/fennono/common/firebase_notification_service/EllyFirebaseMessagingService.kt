/*
 * Receives Firebase push messages, reads a JSON payload from the "pinpoint.jsonBody" data key into
 * NotificationData, and posts a high-priority alarm notification on the channel "ELLY_" plus the
 * sound name before its first dot. The same six channels, one per AlarmSound, are ensured both on
 * a new token and before every post through initNotificationChannels. On Android O and newer that
 * step creates each missing channel with its raw sound, under one shared group that is created on
 * P and newer. A channel that already exists is left unchanged, so changing its sound here only
 * reaches installs that do not have that channel id yet.
 */
package com.fennono.common.firebase_notification_service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.fennono.R
import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.soundFileName
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class EllyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG: String = "EllyFirebaseMessagingService"

        const val NOTIFICATION_GROUP: String = "OPUS-NOVO-ELLY"
        /**
         * Every post uses this id, so a new message replaces the notification still showing from
         * the previous one.
         */
        const val DEFAULT_NOTIFICATION_ID = 0

        // The channel id and the raw sound resource are derived from the sound file name without extension
        fun createChannelConfig(name: String, description: String, sound: String): NotificationChannelConfig {
            // For example, "alarm.mp3" gives "alarm" and the id "ELLY_alarm"; a name without a dot
            // is kept whole.
            val soundFile = sound.split(".").first()
            val channelId = "ELLY_$soundFile"
            return NotificationChannelConfig(
                id = channelId,
                name = name,
                description = description,
                sound = soundFile,
            )
        }
    }

    /**
     * The ids built here must match the id that onMessageReceived derives from the payload's sound
     * with the same split rule. Otherwise the message is posted to a channel this code never
     * created.
     */
    private val notificationChannels = listOf(
        createChannelConfig(
            name = "Alarm (CLASSIC_LONG)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.CLASSIC_LONG.soundFileName()
        ),
        createChannelConfig(
            name = "Alarm (CLASSIC_SHORT)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.CLASSIC_SHORT.soundFileName()
        ),
        createChannelConfig(
            name = "Alarm (UPRISING)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.UPRISING.soundFileName()
        ),
        createChannelConfig(
            name = "Alarm (STANDARD)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.STANDARD.soundFileName()
        ),
        createChannelConfig(
            name = "Alarm (DOMINANT)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.DOMINANT.soundFileName()
        ),
        createChannelConfig(
            name = "Alarm (LIGHT)",
            description = "Alarm Benachrichtigungen für den Klassischen Ton",
            sound = AlarmSound.LIGHT.soundFileName()
        ),
    )

    override fun onNewToken(token: String) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These ids are not produced by notificationChannels, so channels created under them
            // earlier are removed before the current set is ensured.
            notificationManager.deleteNotificationChannel("ELLY_digital_ride")
            notificationManager.deleteNotificationChannel("ELLY_digital_rise")
        }
        initNotificationChannels(notificationManager)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

       // A data message without "pinpoint.jsonBody" is ignored.
       if (message.data.isEmpty()) return
        val json: String = message.data["pinpoint.jsonBody"] ?: return
        // Gson fills fields by reflection and skips Kotlin's null checks. The payload must
        // therefore carry sound, or the split on the following lines fails.
        val notificationData = Gson().fromJson(json, NotificationData::class.java)

        val title = notificationData.title
        val body = notificationData.body
        val sound = notificationData.sound
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Same rule as createChannelConfig; for example, a sound of "light.wav" selects
        // "ELLY_light".
        val channelId = "ELLY_${sound.split(".").first()}"

        // Below O the builder takes no channel, and the later setChannelId has no effect there.
        val notificationBuilder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(applicationContext, channelId)
        } else {
            NotificationCompat.Builder(applicationContext)
        })
            .setSmallIcon(R.drawable.elly_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.elly_icon))
            .setGroup(NOTIFICATION_GROUP)
            .setChannelId(channelId)

        // Channels are ensured before notify, so the target channel exists even if onNewToken has
        // not run in this install.
        initNotificationChannels(notificationManager)
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun initNotificationChannels(notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannels.forEach { config ->
                notificationManager.createNotificationChannelIfNotExists(
                    channelId = config.id,
                    channelName = config.name,
                    sound = config.sound,
                    context = applicationContext,
                )
            }
        }
    }
}

/**
 * Callers reach this only behind an O check. It creates the shared group on P and newer if
 * missing, then creates the channel only when its id is not registered yet.
 */
@SuppressLint("NewApi")
fun NotificationManager.createNotificationChannelIfNotExists(
    channelId: String,
    channelName: String,
    sound: String,
    context: Context,
    importance: Int = NotificationManager.IMPORTANCE_HIGH,
) {
    val channel = getNotificationChannel(channelId)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Group lookup needs Android P.
        val notificationGroup = getNotificationChannelGroup(EllyFirebaseMessagingService.NOTIFICATION_GROUP)
        if (notificationGroup == null) {
            val chanGroup = NotificationChannelGroup(EllyFirebaseMessagingService.NOTIFICATION_GROUP, "Alarme")
            createNotificationChannelGroup(chanGroup)
        }
    }

    // Points at a res/raw resource named exactly sound, without its extension.
    val uri: Uri = "android.resource://${context.packageName}/raw/$sound".toUri()
    // An existing channel keeps its earlier sound, name and importance; the URI above is then not
    // applied.
    if (channel == null) {
        val channelToCreate = NotificationChannel(channelId, channelName, importance)
        val configuredChannel = configureChannel(channelToCreate, uri)
        createNotificationChannel(configuredChannel)
    }
}

/**
 * Changes the given channel in place and returns that same object. The group is set only on P and
 * newer, matching where the group is created.
 */
@SuppressLint("NewApi")
fun NotificationManager.configureChannel(channel: NotificationChannel, uri: Uri): NotificationChannel {
    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        channel.group = EllyFirebaseMessagingService.NOTIFICATION_GROUP
    }
    channel.enableVibration(true)
    channel.enableLights(true)
    channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
    return channel
}
