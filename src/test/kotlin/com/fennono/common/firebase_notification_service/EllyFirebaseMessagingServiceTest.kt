/*
 * Robolectric tests cover how EllyFirebaseMessagingService turns incoming pushes into
 * notifications. Each push is an Intent with the receive action, carrying a JSON body under
 * "pinpoint.jsonBody", and it is handed to a freshly built service. The shadow NotificationManager
 * then shows what was posted and which channels exist. createChannelConfig, which derives a
 * channel's id and sound from a sound file name, is also tested directly.
 */
package com.fennono.common.firebase_notification_service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EllyFirebaseMessagingServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    /**
     * create() then startCommand() passes the intent to the service the way a system start would,
     * with flags 0 and start id 1.
     */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(EllyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

    /**
     * Values are placed into the JSON as they are, so they must not contain quotes or backslashes.
     */
    private fun push(title: String, body: String, sound: String) = deliver(
        Intent(FirebaseMessagingService.ACTION_RECEIVE)
            .putExtra("pinpoint.jsonBody", """{"title":"$title","body":"$body","sound":"$sound"}""")
    )

    @Test
    fun pushIsShownOnItsSoundsChannelAndTheNextOneReplacesIt() {
        push("Motion", "Movement in the nursery", "sound_02.mp3")
        push("Connection lost", "The module went offline", "classic_long.mp3")

        val posted = shadowOf(manager).allNotifications
        // Two pushes leave a single notification, so the second one replaced the first.
        assertEquals(1, posted.size)
        val extras = posted.single().extras
        assertEquals("Connection lost", extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("The module went offline", extras.getString(NotificationCompat.EXTRA_TEXT))
        // The channel id is "ELLY_" followed by the sound file name without its extension:
        // "classic_long.mp3" gives "ELLY_classic_long".
        assertEquals("ELLY_classic_long", posted.single().channelId)
        val channels = manager.notificationChannels.associate { it.id to it.sound.toString() }
        // The test expects six channels to exist after the two pushes.
        assertEquals(6, channels.size)
        // A channel's sound is the raw resource of that name in the app's package.
        assertEquals("android.resource://com.fennono/raw/sound_02", channels["ELLY_sound_02"])
        assertEquals("OPUS-NOVO-ELLY", manager.getNotificationChannel("ELLY_sound_02").group)
    }

    @Test
    fun pushWithoutDataOrWithoutItsBodyPostsNothing() {
        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE))
        // An intent carrying only "from", without "pinpoint.jsonBody", posts nothing, just as an
        // intent with no extras does.
        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "campaign"))
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun channelIdIsTheSoundFileNameBeforeItsFirstDot() {
        // The name is cut at its first dot, so "alarm.tar.mp3" gives "alarm".
        assertEquals("ELLY_alarm", EllyFirebaseMessagingService.createChannelConfig("n", "d", "alarm.tar.mp3").id)
        assertEquals("alarm", EllyFirebaseMessagingService.createChannelConfig("n", "d", "alarm.mp3").sound)
        // A name without a dot is used whole.
        assertEquals("ELLY_plain", EllyFirebaseMessagingService.createChannelConfig("n", "d", "plain").id)
    }
}
