/*
 * Drives ModuleDetailViewModel against a store holding one module and records every EllyModule it
 * passes to onConfigurationChanged or onNotificationModeChanged. The assertions look at what would
 * be sent, and no network call is made. One test checks that each slider control writes its own
 * configuration field, clamped to 1..125, and that a long-pressed adjustment is held back until
 * onControlDone. The other turns each notification mode into the websocket command's event list.
 * The helpers idle the main looper after each call, so queued main-thread work has run before
 * anything is asserted.
 */
package com.fennono.presentation.main.module_detail

import android.os.Looper
import com.fennono.data.remote.dto.EllyModuleDTO
import com.fennono.data.repository.dto.WebsocketSetNotificationsCommand
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.defaultEllyModuleConfiguration
import com.fennono.domain.repository.ClientRepository
import com.fennono.presentation.main.module_notfications.toMode
import com.fennono.storeOfOneClient
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModuleDetailViewModelTest {
    private val store = storeOfOneClient()
    /**
     * A dynamic proxy whose every call throws, so the test fails if these paths touch the client
     * repository at all.
     */
    private val unusedClients = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientRepository::class.java)) { _, _, _ -> error("unused") } as ClientRepository
    /**
     * Both callbacks append here, so configuration and notification changes sit together in call
     * order.
     */
    private val sent = mutableListOf<EllyModule>()
    private val viewModel = ModuleDetailViewModel(store, unusedClients).apply {
        onConfigurationChanged = { sent.add(it) }
        onNotificationModeChanged = { sent.add(it) }
    }

    private fun openModule() {
        runBlocking {
            // setModules suspends, hence runBlocking. The store must hold module A before
            // setSerialNumber selects it.
            store.setModules(listOf(EllyModule(
                id = "A", serialNumber = "A", configuration = defaultEllyModuleConfiguration(), name = "A",
                theme = null, symbol = null, alarmSound = null, deviceIdentifier = "", alarmMuted = false,
                alarmNotifications = null, pauseSecondsAfterAlarm = 10, connected = true
            )))
        }
        viewModel.setSerialNumber("A")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets one control and idles the looper, so the change has reached sent before the next step
     * runs.
     */
    private fun set(controlId: String, value: Int) {
        viewModel.setControlValue(controlId, value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachControlSetsItsOwnValueSentClampedTo1To125AndAnAdjustmentIsSentOnceWhenDone() {
        openModule()
        set("lightpoints_brightness", 0)
        set("lightpoints_duty_cycle", 30)
        set("nightlight_brightness", 124)
        set("motion_sensitivity", 200)
        set("speaker_volume", 40)
        // No adjustment is open yet, so each of the five setControlValue calls sends at once.
        assertEquals(5, sent.size)
        // The last send carries all five values, so each control changed only its own field.
        // Brightness 0 is raised to 1 and sensitivity 200 is lowered to 125. Duty cycle 30,
        // nightlight 124 and volume 40 pass unchanged. nightlightThreshold is not one of the
        // controls set here.
        assertEquals(
            """{"nightlightThreshold":1,"lightpointsDutyCycle":30,"lightpointsBrightness":1,"motionSensorSensitivity":125,"nightlightBrightness":124,"speakerVolume":40}""",
            Gson().toJson(EllyModuleDTO.from(sent.last()).configuration)
        )

        sent.clear()
        // A long press opens an adjustment on speaker_volume, so the values set after it are held
        // back.
        viewModel.onLongPressed("speaker_volume")
        listOf(10, 50, 62).forEach { set("speaker_volume", it) }
        assertEquals(0, sent.size)
        // Done is called twice: the first call sends only the last value, 62, and the second sends
        // nothing more.
        viewModel.onControlDone()
        viewModel.onControlDone()
        assertEquals(listOf(62), sent.map { it.configuration.speakerVolume })
        // Finishing the adjustment also clears the flag the screen reads.
        assertFalse(viewModel.state.value.inAdjustment)
    }

    @Test
    fun notificationModesAskForTheirEvents() {
        openModule()
        // For each mode, switches the view model through toMode, builds the websocket command from
        // the module just sent, and keeps the JSON text of data.events.
        val events = EllyModuleNotification.values().associateWith { mode ->
            viewModel.updateNotificationMode(mode.toMode())
            // The !! relies on updateNotificationMode setting alarmNotifications on the module it
            // sends.
            val command = WebsocketSetNotificationsCommand.create("A", sent.last().alarmNotifications!!)
            Gson().toJsonTree(command).asJsonObject.getAsJsonObject("data")["events"].toString()
        }
        // NONE still sends an events field, as an empty array, rather than leaving it out.
        assertEquals(
            mapOf(
                EllyModuleNotification.ALL to """["alarmDetected","disconnected"]""",
                EllyModuleNotification.ALARMS_ONLY to """["alarmDetected"]""",
                EllyModuleNotification.NONE to "[]"
            ),
            events
        )
    }
}
