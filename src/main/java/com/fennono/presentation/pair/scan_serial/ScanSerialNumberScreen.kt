/*
 * Scans the QR code on a module for its serial number. Once the CAMERA permission is granted, an
 * image analysis with a QRCodeAnalyzer is bound to this screen's lifecycle. The first decoded serial
 * is checked with the view model, and the available module is handed on with it through onScanned.
 * A failed check shows the view model's message in a snackbar; after it the next decoded serial is
 * checked.
 */
package com.fennono.presentation.pair.scan_serial

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.fennono.data.qr_analyzer.QRCodeAnalyzer
import com.fennono.domain.model.EllyModule
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

@Composable
fun PairScanSerialNumberScreen(
    onScanned: (serialNumber: String, module: EllyModule) -> Unit,
) {
    val viewModel: ScanSerialNumberViewModel = hiltViewModel()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Set by the first decoded serial, so the frames after it are not checked again.
    val scanned = remember { AtomicBoolean(false) }
    var cameraGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        cameraGranted = it
    }

    LaunchedEffect(true) {
        if (!cameraGranted) permissionLauncher.launch(Manifest.permission.CAMERA)
        viewModel.onToastEvent.collectLatest { toastResId ->
            snackbarHostState.showSnackbar(context.getString(toastResId))
            scanned.set(false)
        }
    }

    LaunchedEffect(cameraGranted) {
        if (!cameraGranted) return@LaunchedEffect
        val imageAnalysis = ImageAnalysis.Builder().build()
        // Frames are decoded off the main thread.
        imageAnalysis.setAnalyzer(Dispatchers.Default.asExecutor(), QRCodeAnalyzer { serialNumber ->
            if (scanned.compareAndSet(false, true)) {
                viewModel.checkAvailability(serialNumber) { module -> onScanned(serialNumber, module) }
            }
        })
        val cameraProvider = ProcessCameraProvider.awaitInstance(context)
        // Bound to this screen's lifecycle, so the camera stops when the screen is left. CameraX
        // binds on the main thread only.
        withContext(Dispatchers.Main) {
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageAnalysis)
        }
    }

    Scaffold(snackbarHost = { SnackbarHost(hostState = snackbarHostState) }) { }
}
