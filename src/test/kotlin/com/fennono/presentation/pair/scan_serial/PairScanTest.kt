/*
 * Tests serial entry by QR code. One test goes from the empty list through the camera permission
 * prompt to a bound analyzer, feeds it a frame and ends with the module stored by BackendStandIn.
 * The other feeds QRCodeAnalyzer frames directly. Frame's closed flag records whether the analyzer
 * released the frame, and boundAnalyzer returns whatever analyzer the camera currently has bound,
 * or null.
 */
package com.fennono.presentation.pair.scan_serial

import android.Manifest
import android.graphics.ImageFormat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fennono.AppRule
import com.fennono.Frame
import com.fennono.addBackCamera
import com.fennono.allow
import com.fennono.boundAnalyzer
import com.fennono.data.qr_analyzer.QRCodeAnalyzer
import com.fennono.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class PairScanTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun scannedCodeOfAKnownSerialLeadsToTheConfigureFormWithThatModule() {
        // A back camera is registered before launch, so the scan screen has one to bind to.
        addBackCamera(app.context)
        val clientId = app.registeredClient()
        app.launch()
        compose.waitForText("No modules yet")
        app.awaitStartup(compose)
        compose.onNodeWithText("Add module").performClick()
        compose.waitForText("Scan code")
        compose.onNodeWithText("Scan code").performClick()
        compose.waitForIdle()
        app.scenario!!.onActivity {
            // Scan code asks for the camera permission and nothing else, and the grant is given
            // inside onActivity.
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(it).lastRequestedPermission.requestedPermissions.toList())
            allow(it, Manifest.permission.CAMERA)
        }
        // Polls for up to 20 s, idling Compose on each poll, until an analyzer is bound after the
        // grant.
        compose.waitUntil(20_000) { compose.waitForIdle(); boundAnalyzer(app.context) != null }

        val frame = Frame("MN10002")
        boundAnalyzer(app.context)!!.analyze(frame)
        // The frame is closed once analysed.
        assertTrue(frame.closed)
        compose.waitForText("Set up module")
        compose.onNodeWithText("Connect").performClick()
        compose.waitForText("MN10002")
        assertNotNull(BackendStandIn.storedModule(clientId, "MN10002"))
    }

    @Test
    fun onlyACodeInALuminancePlaneIsDecodedWhateverItsRowStrideAndEachFrameIsClosed() {
        val decoded = mutableListOf<String>()
        // The three frames are: one with no code, one in JPEG format rather than a luminance
        // plane, and one with a row stride of 256.
        val frames = listOf(Frame(null), Frame("MN10002", ImageFormat.JPEG), Frame("MN10001", planeRowStride = 256))
        frames.forEach { QRCodeAnalyzer { text -> decoded += text }.analyze(it) }
        // Only the luminance frame with the wider stride yields a serial.
        assertEquals(listOf("MN10001"), decoded)
        // Every frame is closed, including those that decode nothing.
        assertEquals(listOf(true, true, true), frames.map { it.closed })
    }
}
