package com.fennono.main

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fennono.AppRule
import com.fennono.presentation.MainActivity
import com.fennono.presentation.MainViewModel
import com.fennono.waitForText
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ModuleListTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun failedLoadShowsTheErrorAndTryAgainListsBothModules() {
        app.registeredClient("MN10001", "MN10002")
        BackendStandIn.failModuleList = true
        app.launch()
        compose.waitForText("Something went wrong")
        app.awaitStartup(compose)

        BackendStandIn.failModuleList = false
        compose.onNodeWithText("Try again").performClick()
        compose.waitForText("Room MN10002")
        compose.onNodeWithText("Room MN10001").assertExists()
        assertEquals(2, compose.onAllNodesWithText("CONNECTED").fetchSemanticsNodes().size)
    }

    @Test
    fun aModuleTakenOfflineTurnsNotConnectedWithoutARefreshAlsoAfterAResume() {
        val clientId = app.registeredClient("MN10001", "MN10002")
        val toasts = mutableListOf<String>()
        // The connection's result is reported while the activity starts, so this listens from its creation.
        (app.context as Application).registerActivityLifecycleCallbacks(Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(Application.ActivityLifecycleCallbacks::class.java)) { _, method, args ->
            if (method.name == "onActivityCreated") ViewModelProvider(args[0] as MainActivity)[MainViewModel::class.java]
                .run { viewModelScope.launch { onToastEvent.collect { toasts += it } } }
        } as Application.ActivityLifecycleCallbacks)
        app.launch()
        compose.waitForText("Room MN10002")
        // Idling lets the connection's result, posted to the main thread, reach the collector.
        compose.waitUntil(20_000) { compose.waitForIdle(); "Socket connected!" in toasts }

        BackendStandIn.setConnected("MN10002", false)
        compose.waitForText("NOT CONNECTED")

        // Back in the foreground the socket reconnects: one session stays open and still delivers.
        // The server may list the old session until it sees its close, so the event is sent until
        // it arrives.
        app.scenario!!.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(20_000) {
            BackendStandIn.setConnected("MN10001", false)
            compose.onAllNodesWithText("NOT CONNECTED").fetchSemanticsNodes().size == 2
        }
        compose.waitUntil(20_000) { compose.waitForIdle(); BackendStandIn.openSessions(clientId) == 1 }
        assertEquals(listOf("Socket connected!"), toasts)
    }
}
