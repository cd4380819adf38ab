/*
 * Robolectric tests cover the settings screen: the silence period between alarms, the app reset,
 * and how silence durations map to seconds and picker ids. The UI tests reach settings from the
 * module list through the "Settings" icon, using "Company" as the sign that the screen has opened.
 * They scroll to each row because a row may not be composed until it is scrolled into view. The
 * last test calls the duration mapping functions directly, with no app running.
 */
package com.fennono

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.fennono.presentation.settings.SilenceAfterAlarmDuration
import com.fennono.presentation.settings.duration
import com.fennono.presentation.settings.getSilenceAfterAlarmFromDuration
import com.fennono.presentation.settings.pickerOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Precondition: the module list is showing.
     */
    private fun openSettings() {
        compose.waitForText("Add module")
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitForText("Company")
    }

    /**
     * This expects exactly one scrollable node and scrolls it until a node with this text exists.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    @Test
    fun pickedSilenceReachesTheServerAndIsShownOnReturn() {
        // The client is registered with no modules.
        val clientId = app.registeredClient()
        app.launch()
        app.awaitStartup(compose)
        openSettings()
        scrollTo("Silence between alarms")
        click("Silence between alarms")
        compose.waitForText("5 minutes")
        click("5 minutes")
        // Each poll idles first so the pending request can run, then checks that the backend holds
        // 300 seconds, which is the value behind "5 minutes".
        compose.waitUntil(20_000) { compose.waitForIdle(); BackendStandIn.restPeriod(clientId) == 300 }
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // "10 seconds" is the value shown before the change; once no node shows it, the row has
        // updated.
        compose.waitUntil { compose.onAllNodesWithText("10 seconds").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("5 minutes").assertExists()

        // Opened afresh, the settings show the period the server holds.
        click("Cancel")
        openSettings()
        scrollTo("Silence between alarms")
        compose.waitForText("5 minutes")
    }

    @Test
    fun resetOnlyAfterConfirmationAndReturnsToTheList() {
        val clientId = app.registeredClient("MN10001")
        app.launch()
        app.awaitStartup(compose)
        openSettings()
        scrollTo("Reset app")
        click("Reset app")
        compose.waitForText("Reset app?")
        compose.cancelConfirmation("Reset app?")
        // Cancelling leaves the single module stored.
        assertEquals(1, BackendStandIn.storedModules(clientId).size)

        click("Reset app")
        compose.waitForText("Reset")
        click("Reset")
        compose.waitForText("No modules yet")
        // A confirmed reset removes every module of the client from the backend.
        assertEquals(emptyList<Any>(), BackendStandIn.storedModules(clientId))
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun silenceDurationsMapToSecondsAndPickerIdsBothWays() {
        // Entries in order map to seconds: 10, 30, 60, 120, 300, 600.
        assertEquals(listOf(10, 30, 60, 120, 300, 600), SilenceAfterAlarmDuration.entries.map(::duration))
        SilenceAfterAlarmDuration.entries.forEach {
            assertEquals(it, getSilenceAfterAlarmFromDuration(duration(it)))
            // A picker option's id is the enum constant's name, so valueOf turns it back into the
            // entry.
            assertEquals(it, SilenceAfterAlarmDuration.valueOf(pickerOption(it).id))
        }
        // A duration with no matching entry, such as 45, falls back to the 10-second entry.
        assertEquals(SilenceAfterAlarmDuration.SECONDS_10, getSilenceAfterAlarmFromDuration(45))
    }
}
