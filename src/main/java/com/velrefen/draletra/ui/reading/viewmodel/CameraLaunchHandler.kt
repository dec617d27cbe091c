/*
 * Creates an image file for a camera capture, stores its FileProvider content URI on the model,
 * and then asks the UI to open the camera with that URI. InitialState is emitted right after
 * LaunchCamera. Failures are recorded and shown as the camera error state.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

suspend fun CameraLaunchHandler(model: ReadingSessionDialogViewModel) {
    val application = model.application
    try {
        val imageFile = ImageHelper.createImageFile(application)
        // If createImageFile returns null, no event is emitted and the camera is not launched.
        imageFile?.let {
            val photoUri = FileProvider.getUriForFile(application, "${application.packageName}.provider", it)
            model.photoUri = photoUri
            model.mutableEvents.emit(UiState.LaunchCamera(photoUri))
            model.mutableEvents.emit(UiState.InitialState)
        }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        model.mutableEvents.emit(UiState.Error(R.string.error_starting_camera))
    }
}
