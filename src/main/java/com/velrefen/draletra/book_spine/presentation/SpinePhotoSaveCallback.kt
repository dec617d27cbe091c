/*
 * Receives CameraX's result for a shutter press and hands it to the fragment's view model as
 * either the error state or a photo to load.
 */
package com.velrefen.draletra.book_spine.presentation

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

internal class SpinePhotoSaveCallback(
    private val fragment: SpinePhotoDialogFragment
) : ImageCapture.OnImageSavedCallback {
    override fun onError(exception: ImageCaptureException) {
        fragment.viewModel.showError()
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val viewModel = fragment.viewModel
        // The path was stored by savePhotoFile before the capture. Without it, the result is
        // dropped.
        val capturePath = viewModel.savedState.get<String>("capture_file") ?: return
        // Marks the state busy, then switches to SELECT once the file decodes.
        viewModel.launch(true, false) { capturePath }
    }
}
