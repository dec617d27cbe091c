/*
 * Binds the back camera to lifecycleOwner and shows a preview in previewView. It also runs an ML
 * Kit barcode analysis use case and passes each newly read value to onBarcodeDetected. Frames are
 * analysed on a single background thread, but results are delivered on the main executor, and that
 * is where the repeat-suppression fields are read and written. Nothing is scanned until bindCamera
 * is called. The observer registered at construction shuts down the executor and closes the
 * scanner when the owner is destroyed.
 */
package com.velrefen.draletra.helpers.cameraXBarCode

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanning
import java.util.concurrent.Executors

class CameraXBarcodeSource(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val previewView: PreviewView,
    internal val onBarcodeDetected: (String) -> Unit,
) {
    /**
     * All frame analysis runs on this one thread. Once onDestroy shuts it down it accepts no new
     * tasks, so scanning again needs a new instance.
     */
    val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * Kept as a Lazy so that onDestroy can check isInitialized and avoid creating a scanner only
     * to close it.
     */
    private val analyzerDelegate = lazy { BarcodeScanning.getClient() }
    val analyzer by analyzerDelegate
    internal val scanIntervalMillis = 1_200L
    /**
     * The last value passed to onBarcodeDetected and the time it was sent. Together with
     * scanIntervalMillis, these decide whether a read counts as a repeat.
     */
    @Volatile internal var lastBarcodeValue: String? = null
    @Volatile internal var lastScanMillis: Long = 0

    init {
        // The executor and the scanner live as long as lifecycleOwner and are released when it
        // is destroyed.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                analysisExecutor.shutdown()
                if (analyzerDelegate.isInitialized()) analyzer.close()
            }
        })
    }

    fun bindCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        cameraProviderFuture.addListener({
            // The listener runs on the main executor only after the provider future has completed,
            // so get() here does not wait.
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder()
                .build()
                .also { it.surfaceProvider = previewView.surfaceProvider }

            // While a frame is still being analysed, only the newest incoming frame is kept and
            // the rest are dropped, so no backlog builds up.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also {
                    it.setAnalyzer(
                        analysisExecutor,
                        MlKitAnalyzer(
                            listOf(analyzer),
                            ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL,
                            ContextCompat.getMainExecutor(context),
                        ) { result ->
                            val value = result.getValue(analyzer)?.firstOrNull()?.rawValue
                                ?: return@MlKitAnalyzer
                            // Only the first barcode of a result is used. A result with no barcode
                            // or no raw value returns above without touching the repeat state.
                            val now = System.currentTimeMillis()
                            // Ignore the same code read again within the scan interval
                            if (value == lastBarcodeValue && now - lastScanMillis < scanIntervalMillis) {
                                return@MlKitAnalyzer
                            }
                            // Example: code A read at t=0 fires. A again at t=900 is dropped
                            // because 900 < 1200. A at t=1300 fires again. Code B at t=950 fires
                            // at once, because only an identical value is suppressed.
                            lastBarcodeValue = value
                            lastScanMillis = now
                            onBarcodeDetected(value)
                        }
                    )
                }

            // Clears any use cases bound earlier, so calling bindCamera again replaces the
            // previous preview and analysis instead of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                preview,
                analysis,
            )
        }, ContextCompat.getMainExecutor(context))
    }

    fun unbindCamera() {
        try {
            // Gets the provider and unbinds every use case from it. Any exception from either step
            // is swallowed, so this method never throws.
            ProcessCameraProvider.getInstance(context).get().unbindAll()
        } catch (_: Exception) {
        }
    }
}
