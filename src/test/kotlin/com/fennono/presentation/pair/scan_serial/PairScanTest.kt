package com.fennono.presentation.pair.scan_serial

import android.Manifest
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fennono.AppRule
import com.fennono.addBackCamera
import com.fennono.allow
import com.fennono.data.qr_analyzer.QRCodeAnalyzer
import com.fennono.waitForText
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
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

    /** A camera frame whose Y plane shows a QR code of text, or a blank page for null. */
    private class Frame(text: String?, private val format: Int = ImageFormat.YUV_420_888) : ImageProxy {
        var closed = false
        private val size = 240
        private val luminance = ByteArray(size * size) { -1 }.also { y ->
            val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
            if (code != null) for (i in y.indices) if (code[i % size, i / size]) y[i] = 0
        }
        override fun close() { closed = true }
        override fun getFormat() = format
        override fun getWidth() = size
        override fun getHeight() = size
        override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = size
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        })
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) = Unit
        override fun getImageInfo(): ImageInfo = error("not read")
        override fun getImage() = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /** The analyzer the scan screen has bound to the camera, once it is bound. */
    private fun boundAnalyzer(): ImageAnalysis.Analyzer? {
        val provider = ProcessCameraProvider.getInstance(app.context).takeIf { it.isDone }?.get() ?: return null
        val cameras = provider.field<Any>("lifecycleCameraProvider").field<Any>("lifecycleCameraRepository")
            .field<Map<*, LifecycleCamera>>("mCameraMap").values
        return cameras.flatMap { it.useCases }.filterIsInstance<ImageAnalysis>().firstNotNullOfOrNull { it.field("mSubscribedAnalyzer") }
    }

    @Test
    fun scannedCodeOfAKnownSerialLeadsToTheConfigureFormWithThatModule() {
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
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(it).lastRequestedPermission.requestedPermissions.toList())
            allow(it, Manifest.permission.CAMERA)
        }
        compose.waitUntil(20_000) { compose.waitForIdle(); boundAnalyzer() != null }

        val frame = Frame("MN10002")
        boundAnalyzer()!!.analyze(frame)
        assertTrue(frame.closed)
        compose.waitForText("Set up module")
        compose.onNodeWithText("Connect").performClick()
        compose.waitForText("MN10002")
        assertNotNull(BackendStandIn.storedModule(clientId, "MN10002"))
    }

    @Test
    fun framesWithoutACodeOrOfAnUnreadFormatDecodeNothingAndAreClosed() {
        val decoded = mutableListOf<String>()
        val frames = listOf(Frame(null), Frame("MN10002", ImageFormat.JPEG))
        frames.forEach { QRCodeAnalyzer { text -> decoded += text }.analyze(it) }
        assertEquals(emptyList<String>(), decoded)
        assertEquals(listOf(true, true), frames.map { it.closed })
    }
}
