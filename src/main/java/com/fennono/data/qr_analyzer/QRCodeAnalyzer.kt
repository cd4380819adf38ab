/*
 * Decodes QR codes from camera frames that CameraX hands to the analyzer and passes each decoded
 * text to the onQRCodeDetected callback. Only the luminance plane of a YUV frame is read, wrapped
 * as a cropped luminance source and binarized before a reader limited to QR codes decodes it.
 * Frames in other formats are skipped, but every frame is closed at the end.
 */
package com.fennono.data.qr_analyzer

import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.nio.ByteBuffer

class QRCodeAnalyzer(private val onQRCodeDetected: (String) -> Unit) : ImageAnalysis.Analyzer {

    private val supportedImageFormats = listOf(
        ImageFormat.YUV_420_888,
        ImageFormat.YUV_422_888,
        ImageFormat.YUV_444_888
    )

    override fun analyze(image: ImageProxy) {
        if (image.format in supportedImageFormats) {
            // The first plane holds luminance, which is all the luminance source reads from the
            // frame. Its rows are rowStride bytes apart, which may be more than the width.
            val bytes = image.planes.first().buffer.toByteArray()
            // Example: width 640 and rowStride 704 give a 704-wide buffer cropped from the left
            // edge to 640 columns, so row padding is ignored.
            val source =
                PlanarYUVLuminanceSource(
                    bytes,
                    image.planes.first().rowStride,
                    image.height,
                    0,
                    0,
                    image.width,
                    image.height,
                    false
                )
            val binaryBmp = BinaryBitmap(HybridBinarizer(source))
            try {
                // A fresh reader is built for every frame, with its hints restricting decoding to
                // QR codes.
                val reader = MultiFormatReader().apply {
                    setHints(
                        mapOf(
                            DecodeHintType.POSSIBLE_FORMATS to arrayListOf(BarcodeFormat.QR_CODE)
                        )
                    )
                }
                val result: Result = reader.decode(binaryBmp)
                onQRCodeDetected(result.text)
            } catch (e: Exception) {
                // A frame with no readable QR code also lands here, because decode throws instead
                // of returning null.
                e.printStackTrace()
            }
        }
        // CameraX does not deliver the next frame until this one is closed.
        image.close()
    }

    private fun ByteBuffer.toByteArray(): ByteArray {
        // Rewinding makes the copy start at index 0 even if the buffer was read before; get then
        // fills the whole array.
        rewind()
        return ByteArray(remaining()).also { get(it) }
    }
}
