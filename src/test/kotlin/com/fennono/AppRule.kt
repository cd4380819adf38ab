package com.fennono

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fennono.common.AppStore
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.common.resolver.Resolver
import com.fennono.domain.model.AuthenticationContext
import com.fennono.presentation.MainActivity
import com.fennono.presentation.MainViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import standin.BackendStandIn
import java.nio.ByteBuffer

/**
 * Runs each test against the stand-in backend on a fresh install: the server's state and the app's
 * stored configuration start empty, and the activity is launched by the test. The stand-in runs on
 * until the JVM ends: stopped after a test, its Netty threads could end while the sessions that the
 * test's app just closed still finish on them, an uncaught failure that the next test would report.
 */
class AppRule : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    var scenario: ActivityScenario<MainActivity>? = null
        private set

    override fun before() {
        BackendStandIn.start()
        BackendStandIn.reset()
        runBlocking { ConfigDataStore().deleteDataStore(context) }
    }

    override fun after() {
        scenario?.close()
    }

    /** A client the server knows, stored as onboarding stores it, so the app starts at the module list. */
    fun registeredClient(vararg serialNumbers: String): String {
        val clientId = BackendStandIn.addClient()
        serialNumbers.forEach { BackendStandIn.pair(clientId, it, "Room $it") }
        runBlocking {
            val dataStore = ConfigDataStore()
            dataStore.set(context, ConfigDataStore.ONBOARDING_COMPLETED, true)
            dataStore.set(context, ConfigDataStore.DEVICE_IDENTIFIER, clientId)
            dataStore.set(context, ConfigDataStore.CLIENT_VERSION, 2)
        }
        return clientId
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Waits until the start-up registration check has routed the app, as the splash screen does. */
    fun awaitStartup(compose: ComposeTestRule) = compose.waitUntil(20_000) {
        var routed = false
        scenario!!.onActivity { routed = !ViewModelProvider(it)[MainViewModel::class.java].isInitializing.value }
        routed
    }
}

/** Waits, up to twenty seconds, until a node with the text is shown. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(20_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** Cancels the open confirmation titled [title] and waits until it is gone. */
fun ComposeTestRule.cancelConfirmation(title: String) {
    onAllNodesWithText("Cancel").onLast().performClick()
    waitUntil { onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
}

/** An AppStore whose resolver always gives the same client, for tests that build no app graph. */
fun storeOfOneClient() = AppStore(object : Resolver<AuthenticationContext> {
    val context = AuthenticationContext("app", "client")
    override fun resolve() = context
    override fun resolveFlow() = flowOf(context)
})

/** Gives the device a back camera, as a phone has, for CameraX to find and bind; it delivers no frames. */
fun addBackCamera(context: Context) {
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(characteristics).apply {
        set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).build())
    }
    shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
}

/** A camera frame whose Y plane shows a QR code of text, or a blank page for null. */
class Frame(text: String?, private val format: Int = ImageFormat.YUV_420_888, private val planeRowStride: Int = 240) : ImageProxy {
    var closed = false
    private val size = 240
    private val luminance = ByteArray(planeRowStride * size) { -1 }.also { y ->
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        if (code != null) for (i in 0 until size * size) if (code[i % size, i / size]) y[i / size * planeRowStride + i % size] = 0
    }
    override fun close() { closed = true }
    override fun getFormat() = format
    override fun getWidth() = size
    override fun getHeight() = size
    override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
        override fun getRowStride() = planeRowStride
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

/** The analyzer the scan screen has bound to the back camera, once it is bound. */
fun boundAnalyzer(context: Context): ImageAnalysis.Analyzer? {
    val provider = ProcessCameraProvider.getInstance(context).takeIf { it.isDone }?.get() ?: return null
    val cameras = provider.field<Any>("lifecycleCameraProvider").field<Any>("lifecycleCameraRepository")
        .field<Map<*, LifecycleCamera>>("mCameraMap").values
    return cameras.flatMap { it.useCases }.filterIsInstance<ImageAnalysis>().firstNotNullOfOrNull { it.field("mSubscribedAnalyzer") }
}

/** The user allows the permissions in the system dialog: they are granted, and the pending request is answered. */
fun allow(activity: Activity, vararg permissions: String) {
    shadowOf(activity.application).grantPermissions(*permissions)
    val request = shadowOf(activity).lastRequestedPermission ?: return
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray())
}
