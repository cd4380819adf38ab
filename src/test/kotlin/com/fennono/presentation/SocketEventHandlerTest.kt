/*
 * Unit test of handleEventWork, which routes raw socket JSON into AppStore through a
 * MainViewModel. The view model is built over a real store and dynamic-proxy stubs of its other
 * dependencies, including the socket repository behind the socket use cases. Four events go in and
 * the store's three modules are then checked. Connected and disconnected events set the connection
 * flag, a configuration change replaces the configuration, and an alarm event changes neither.
 */
package com.fennono.presentation

import com.fennono.common.AppStore
import com.fennono.common.resolver.Resolver
import com.fennono.domain.model.AuthenticationContext
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleConfiguration
import com.fennono.domain.model.defaultEllyModuleConfiguration
import com.fennono.domain.repository.SocketRepository
import com.fennono.domain.use_case.socket_disconnect.SocketDisconnectUseCase
import com.fennono.domain.use_case.socket_init.SocketInitUseCase
import com.fennono.domain.use_case.socket_observe_modules.SocketObserveModulesUseCase
import com.fennono.domain.use_case.socket_send.SocketSendUseCase
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocketEventHandlerTest {
    /**
     * The proxy answers only observeMessages, with an empty flow; any other call throws "not
     * used", so the test fails if routing reaches another member.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name == "observeMessages") emptyFlow<String>() else error("not used")
    } as T

    /**
     * The resolver always returns the same fixed authentication context, both directly and as a
     * one-value flow.
     */
    private val store = AppStore(object : Resolver<AuthenticationContext> {
        val context = AuthenticationContext("app", "client")
        override fun resolve() = context
        override fun resolveFlow() = flowOf(context)
    })
    private val socket = stub<SocketRepository>()
    /**
     * The two stubs are typed by the constructor's parameters; all four socket use cases share the
     * one stubbed repository.
     */
    private val viewModel = MainViewModel(store, stub(), stub(), SocketInitUseCase(socket), SocketSendUseCase(socket),
        SocketDisconnectUseCase(socket), SocketObserveModulesUseCase(socket))

    private fun module(serial: String, connected: Boolean) = EllyModule(
        id = serial, serialNumber = serial, configuration = defaultEllyModuleConfiguration(), name = serial,
        theme = null, symbol = null, alarmSound = null, deviceIdentifier = "", alarmMuted = false,
        alarmNotifications = null, pauseSecondsAfterAlarm = 10, connected = connected
    )

    @Test
    fun routesConfigurationConnectedAndDisconnectedEventsAndIgnoresOthers() = runBlocking {
        // Each module starts in the state opposite to the one its event should leave, or in the
        // default configuration for C.
        store.setModules(listOf(module("A", connected = false), module("B", connected = true), module("C", connected = true)))
        listOf(
            """{"serialNumber":"A","type":"connected"}""",
            """{"serialNumber":"B","type":"disconnected"}""",
            """{"serialNumber":"B","type":"alarmDetected","data":{}}""",
            """{"serialNumber":"C","type":"configurationChanged","data":{"configuration":{"nightlightThreshold":1,""" +
                """"lightpointsDutyCycle":2,"lightpointsBrightness":3,"motionSensorSensitivity":4,"nightlightBrightness":5,"speakerVolume":6}}}""",
        ).forEach { handleEventWork(it, viewModel) }

        val (a, b, c) = store.currentModules()
        assertEquals(true to defaultEllyModuleConfiguration(), a.connected to a.configuration)
        // B is disconnected by its event and keeps the default configuration despite its alarm
        // event.
        assertEquals(false to defaultEllyModuleConfiguration(), b.connected to b.configuration)
        // C takes the six values from the event's "configuration" object, in field order.
        assertEquals(EllyModuleConfiguration(1, 2, 3, 4, 5, 6), c.configuration)
    }
}
