/*
 * Robolectric UI tests drive a module's settings screen, both when saving new values and when
 * removing the module. Each test seeds a registered client with two modules through AppRule,
 * launches the app and waits for startup. It then moves through the screens by their visible text
 * and checks both what is shown and what BackendStandIn has stored. openSettingsOf expects the
 * module list to be showing, and each test relies on the back stack its steps leave behind.
 */
package com.fennono

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ModuleSettingsTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and torn down
     * after it; createEmptyComposeRule starts no activity, so app.launch() has to.
     */
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * The node is looked up when the click runs, so this fails if no node or more than one node
     * has exactly this text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * The list shows the module under this name; "Notifications" marks its detail screen and
     * "Module settings" marks the settings screen reached from the icon.
     */
    private fun openSettingsOf(name: String) {
        compose.waitForText(name)
        click(name)
        compose.waitForText("Notifications")
        compose.onNodeWithContentDescription("Modules settings icon").performClick()
        compose.waitForText("Module settings")
    }

    /**
     * This needs a launched scenario and sends the system back press through the activity's
     * dispatcher.
     */
    private fun back() = app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun saveStoresNameSymbolAndThemeAndReturnsToTheDetailOnce() {
        val clientId = app.registeredClient("MN10001", "MN10002")
        app.launch()
        app.awaitStartup(compose)
        openSettingsOf("Room MN10001")
        // onNode throws unless exactly one node accepts text, so the name field must be the
        // settings screen's only text input.
        compose.onNode(hasSetTextAction()).performTextReplacement("Kitchen")
        // Inside the loop, "Save" confirms the picker and returns to the settings screen; the
        // later Save outside the loop stores the whole form.
        listOf("Symbol" to "Moon", "Color" to "Sunset").forEach { (field, option) ->
            click(field); compose.waitForText(option); click(option); click("Save")
            compose.waitForText("Module settings")
        }
        click("Save")

        compose.waitForText("Notifications")
        compose.onNodeWithText("Kitchen").assertExists()
        val stored = BackendStandIn.storedModule(clientId, "MN10001")!!
        // Labels are stored as keys, not display text: "Moon" is stored as "moon" and the "Sunset"
        // theme as "purple".
        assertEquals(listOf("Kitchen", "moon", "purple"), listOf("name", "symbol", "theme").map { stored[it].asString })
        // One back press reaching "Add module" shows that saving left a single detail screen on
        // the stack.
        back()
        compose.waitForText("Add module")
        compose.onNodeWithText("Kitchen").assertExists()
        // The next module's settings show its own values, not those just edited.
        openSettingsOf("Room MN10002")
        // The name field holds the second module's own name.
        compose.onNodeWithText("Room MN10002").assertExists()
        compose.onNodeWithText("Sunset").assertDoesNotExist()
    }

    @Test
    fun unpairOnlyAfterConfirmationAndLeavesForTheList() {
        val clientId = app.registeredClient("MN10001", "MN10002")
        app.launch()
        app.awaitStartup(compose)
        openSettingsOf("Room MN10001")
        click("Remove module")
        compose.waitForText("Remove module?")
        // After cancelling, both modules must still be stored on the backend.
        compose.cancelConfirmation("Remove module?")
        assertEquals(2, BackendStandIn.storedModules(clientId).size)

        click("Remove module")
        compose.waitForText("Remove")
        click("Remove")
        compose.waitForText("Add module")
        compose.onNodeWithText("Room MN10001").assertDoesNotExist()
        // Only the second module remains, matched by its "serialNumber" field.
        assertEquals(listOf("MN10002"), BackendStandIn.storedModules(clientId).map { it["serialNumber"].asString })
        // The list is the root screen, so a back press there finishes the activity.
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }
}
