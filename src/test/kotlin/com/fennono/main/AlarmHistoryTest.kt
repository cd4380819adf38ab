/*
 * A Robolectric UI test covers a module's alarm history. It checks that entries appear newest
 * first under date headers and that the two filters narrow the list. It also checks that each
 * filter shows its own empty state for a module with no history. Vertical order is checked by
 * comparing the top edges of the nodes in root coordinates.
 */
package com.fennono.main

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fennono.AppRule
import com.fennono.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AlarmHistoryTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * This waits for the text before clicking, so it also works while the screen is still loading.
     */
    private fun open(text: String) = compose.run { waitForText(text); onNodeWithText(text).performClick() }
    /**
     * The filter menu opens from its icon, and the option is then picked by its label.
     */
    private fun filter(label: String) = compose.run { onNodeWithContentDescription("Filter").performClick(); open(label) }
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun historyIsNewestFirstUnderDateHeadersAndEachFilterHasItsOwnEmptyState() {
        // With UTC as the default zone, entries show the dates and times the assertions expect on
        // any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        app.registeredClient("MN10001", "MNC0003")
        app.launch()
        open("Room MN10001")
        compose.waitForText("MN10001")
        compose.onNodeWithContentDescription("Alarm history").performClick()
        compose.waitForText("23:40")
        val tops = listOf("MAY 2, 2024", "05:45", "02:03", "MAY 1, 2024", "23:40", "21:14").map(::top)
        // If sorting the tops leaves the list unchanged, each label sits below the one before it:
        // headers come before their entries, and newer times come first.
        assertEquals(tops.sorted(), tops)

        filter("Motion alarms only")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Connection lost").fetchSemanticsNodes().isEmpty() }
        // With the motion filter, three motion entries remain.
        assertEquals(3, compose.onAllNodesWithText("Motion detected").fetchSemanticsNodes().size)
        filter("Connection losses only")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Motion detected").fetchSemanticsNodes().isEmpty() }
        // The 23:40 entry is a connection loss, so it stays under that filter.
        compose.onNodeWithText("23:40").assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        // "All notifications" marks the module's detail screen reached by Back.
        compose.waitForText("All notifications")
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        open("Room MNC0003")
        compose.waitForText("MNC0003")
        compose.onNodeWithContentDescription("Alarm history").performClick()
        compose.waitForText("No alarms")
        filter("Connection losses only")
        // Each filter has its own empty text: "No alarms" for all entries, and "No connection
        // losses" for that filter.
        compose.waitForText("No connection losses")
    }
}
