/*
 * Runs the pairing flow through the whole app UI under Robolectric and Compose. It types a serial,
 * fills the setup form through its picker screens and connects. It then checks both what
 * BackendStandIn stored and what the app's store lists. A second test checks the serial field's
 * seven-character rule, and that an unknown serial leaves the user on the entry screen with an
 * error. AppRule is the outer rule (order 0), and the Compose rule runs inside it.
 */
package com.fennono.presentation.pair

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.fennono.AppRule
import com.fennono.domain.model.EllyModuleTheme
import com.fennono.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class PairModuleTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)
    /**
     * Back goes through the activity's OnBackPressedDispatcher, which is how the picker screens
     * are left here.
     */
    private fun back() = app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Opens a picker cell and chooses the option. It then goes back and waits for Connect, so the
     * form is showing again before the next pick.
     */
    private fun pick(cell: String, option: String) {
        click(cell)
        compose.waitForText(option)
        click(option)
        back()
        compose.waitForText("Connect")
    }

    /**
     * Registers a client before launch, then waits for the empty list and for startup before
     * opening manual entry. It returns the client id, which is needed to look up the stored
     * module.
     */
    private fun openSerialEntry(): String {
        val clientId = app.registeredClient()
        app.launch()
        compose.waitForText("No modules yet")
        app.awaitStartup(compose)
        click("Add module")
        compose.waitForText("Enter serial number")
        click("Enter serial number")
        compose.waitForText("Next")
        return clientId
    }

    @Test
    fun pairsASerialConfiguredInTheNestedPickersAndReturnsToTheList() {
        val clientId = openSerialEntry()
        type("MN10002")
        click("Next")
        compose.waitForText("Set up module")
        type("Nursery")
        pick("Alarm sound", "Dominant")
        pick("Symbol", "Moon")
        pick("Color", "Sunset")
        click("Connect")
        // The serial showing means the form has closed and the list holds the new module.
        compose.waitForText("MN10002")

        val stored = BackendStandIn.storedModule(clientId, "MN10002")!!
        // On the server the color Sunset is kept as purple, and the symbol and alarm sound as
        // lower-case ids.
        assertEquals(listOf("Nursery", "purple", "moon", "dominant"), listOf(stored["name"], stored["theme"], stored["symbol"],
            stored.getAsJsonObject("preferences").getAsJsonObject("notifications").getAsJsonObject("alarm")["sound"]).map { it.asString })
        app.scenario!!.onActivity {
            // single() also checks that exactly one module is listed, with purple read back as
            // SUNSET.
            val shown = it.appStore.modules.value.single()
            assertEquals(listOf("Nursery", EllyModuleTheme.SUNSET, "moon"), listOf(shown.name, shown.theme, shown.symbol))
            // Back from the list finishes the activity, so no pairing screen stays behind it.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun continueNeedsSevenCharactersAndAnUnknownSerialStaysOnTheEntry() {
        openSerialEntry()
        // Six characters leave Next disabled.
        type("MN1000")
        compose.onNodeWithText("Next").assertIsNotEnabled()
        // An eight-character replacement is refused as a whole: the field still holds the previous
        // six characters.
        type("MN100023")
        compose.onNodeWithText("MN1000").assertExists()
        compose.onNodeWithText("Next").assertIsNotEnabled()
        // MN99999 has seven characters, so Next is enabled. The backend does not know it, so
        // pairing fails, and the typed serial and an enabled Next stay on screen for a retry.
        type("MN99999")
        compose.onNodeWithText("Next").assertIsEnabled().performClick()
        compose.waitForText("Pairing failed. Please try again.")
        compose.onNodeWithText("MN99999").assertExists()
        compose.onNodeWithText("Next").assertIsEnabled()
    }
}
