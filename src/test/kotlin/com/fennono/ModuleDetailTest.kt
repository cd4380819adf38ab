package com.fennono

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModuleDetailTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitForStored(clientId: String, serial: String = "MN10001", check: (JsonObject) -> Boolean) =
        compose.waitUntil(20_000) { compose.waitForIdle(); check(BackendStandIn.storedModule(clientId, serial)!!) }

    private fun JsonObject.configuration(key: String) = getAsJsonObject("configuration")[key].asInt

    private fun JsonObject.notifies(key: String) =
        getAsJsonObject("preferences").getAsJsonObject("notifications").getAsJsonObject(key)["enabled"].asBoolean

    private fun longPress(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }

    private fun heldNightlight(serial: String): Int? {
        var level: Int? = null
        app.scenario!!.onActivity { level = it.appStore.modules.value.find { m -> m.serialNumber == serial }?.configuration?.nightlightBrightness }
        return level
    }

    private fun back() = app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun controlsAndNotificationModeReachTheModuleAndShowOnItsOwnDetail() {
        val clientId = app.registeredClient("MN10001", "MNC0003")
        app.launch()
        compose.waitForText("Room MN10001")
        app.awaitStartup(compose)
        compose.onNodeWithText("Room MN10001").performClick()
        compose.waitForText("Night light")

        // A tap switches the night light off at once; the server's reply (0 clamped to 1) is what the detail then holds.
        compose.onNodeWithText("Night light").performClick()
        waitForStored(clientId) { it.configuration("nightlightBrightness") == 1 }
        longPress("Night light")
        compose.waitForText("1%")
        back()

        // Long-press opens the adjustment again; a drag to the bottom and back halfway up, then Save, sends the volume.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Call Elly"))
        longPress("Speaker volume")
        compose.waitForText("Save")
        // The slider learns its height when drawn, as on a device; the host draws only when asked.
        app.scenario!!.onActivity { it.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) } }
        compose.onRoot().performTouchInput {
            down(Offset(centerX, centerY - 12.dp.toPx())); moveTo(Offset(centerX, bottom - 1f)); moveTo(Offset(centerX, centerY - 12.dp.toPx()))
        }
        // The slider follows the finger back up from 0, so only the 0% preset reads 0%.
        compose.onAllNodesWithText("0%").assertCountEquals(1)
        compose.onRoot().performTouchInput { up() }
        compose.onNodeWithText("Save").performClick()
        waitForStored(clientId) { it.configuration("speakerVolume") in 55..69 }

        longPress("All notifications")
        compose.onNodeWithText("Alarms only").performClick()
        compose.onNodeWithText("Save").performClick()
        waitForStored(clientId) { it.notifies("alarm") && !it.notifies("disconnect") }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Silent")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Alarms only").assertExists()

        back()
        compose.waitForText("Room MNC0003")
        compose.onNodeWithText("Room MNC0003").performClick()
        compose.waitForText("Silent")
        compose.onNodeWithText("Alarms only").assertDoesNotExist()
        // Each tap acts on the control as it now is: off (the server keeps 1), then on at the full level that leaves.
        listOf(1, 124).forEach { level ->
            compose.onNodeWithText("Night light").performClick()
            waitForStored(clientId, "MNC0003") { it.configuration("nightlightBrightness") == level }
            compose.waitUntil(20_000) { compose.waitForIdle(); heldNightlight("MNC0003") == level }
        }
    }
}
