/*
 * Unit tests cover how AppStore keeps its module list. Modules are matched by serial number,
 * whether they are added, updated, removed or changed by socket events. Each test starts from a
 * fresh store, because JUnit creates a new instance of the class for every test method. The event
 * helper builds the same configuration event DTO that arrives over the socket, from a domain
 * configuration.
 */
package com.fennono.common

import com.fennono.data.remote.dto.EllyModuleConfigurationDTO
import com.fennono.data.repository.dto.WebsocketChangeConfigurationCommandData
import com.fennono.data.socket.dto.WebsocketConfigurationChangedEventDTO
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleConfiguration
import com.fennono.domain.model.EllyModuleWebsocketEventType
import com.fennono.domain.model.defaultEllyModuleConfiguration
import com.fennono.storeOfOneClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppStoreTest {
    private val store = storeOfOneClient()

    /**
     * The serial serves as id and, unless overridden, as name; every other field takes a fixed
     * default.
     */
    private fun module(serial: String, name: String = serial, connected: Boolean = true) = EllyModule(
        id = serial, serialNumber = serial, configuration = defaultEllyModuleConfiguration(), name = name,
        theme = null, symbol = null, alarmSound = null, deviceIdentifier = "", alarmMuted = false,
        alarmNotifications = null, pauseSecondsAfterAlarm = 10, connected = connected
    )

    @Test
    fun addsUnknownSerialsUpdatesKnownOnesInPlaceAndRemovesBySerial() = runBlocking {
        store.addOrUpdateModule(module("A"))
        store.addOrUpdateModule(module("B"))
        // A known serial replaces the module at its current position, so B stays second with the
        // new name.
        store.addOrUpdateModule(module("B", name = "renamed"))
        store.addOrUpdateModule(module("C"))
        assertEquals(listOf("A", "B", "C"), store.modules.value.map { it.serialNumber })
        assertEquals("renamed", store.modules.value[1].name)

        // Removal matches on serial alone, so a different name still removes B; an unknown serial
        // removes nothing.
        store.removeModule(module("B", name = "any name"))
        store.removeModule(module("unknown"))
        assertEquals(listOf("A", "C"), store.currentModules().map { it.serialNumber })
    }

    @Test
    fun socketUpdatesChangeKnownModulesOnlyAndConfigurationMarksConnected() = runBlocking {
        // A starts disconnected, so the configuration event below has to be what connects it.
        store.setModules(listOf(module("A", connected = false), module("B")))
        val configuration = EllyModuleConfiguration(1, 2, 3, 4, 5, 6)
        store.updateModuleConfiguration(event("A", configuration))
        // Events for unknown serials neither change the list nor add to it, so it keeps two
        // modules.
        store.updateModuleConfiguration(event("unknown", configuration))
        store.updateConnectionStatus("B", connected = false)
        store.updateConnectionStatus("unknown", connected = true)

        val (a, b) = store.modules.value
        assertEquals(2, store.modules.value.size)
        assertEquals(configuration, a.configuration)
        // Receiving a configuration marks the module connected.
        assertTrue(a.connected)
        assertEquals(false, b.connected)
    }

    /**
     * The DTO's constructor takes the six configuration values in this order, the same order as
     * EllyModuleConfiguration's.
     */
    private fun event(serial: String, configuration: EllyModuleConfiguration) = WebsocketConfigurationChangedEventDTO(
        serial, EllyModuleWebsocketEventType.CONFIGURATION_CHANGED, WebsocketChangeConfigurationCommandData(
            configuration.run {
                EllyModuleConfigurationDTO(
                    nightlightThreshold, lightpointsDutyCycle, lightpointsBrightness, motionSensorSensitivity,
                    nightlightBrightness, speakerVolume
                )
            }
        )
    )
}
