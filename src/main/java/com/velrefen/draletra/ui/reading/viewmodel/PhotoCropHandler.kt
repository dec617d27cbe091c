package com.velrefen.draletra.ui.reading.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import kotlinx.coroutines.launch

suspend fun PhotoCropHandler(model: ReadingSessionDialogViewModel, photoUri: Uri?) {
    try {
        if (!model.isPlayingSounds) {
            // A null photoUri throws here and is only logged, so no crop starts.
            model.mutableEvents.emit(UiState.StartPhotoCrop(photoUri!!))
        } else {
            // While sounds play, cropping runs in its own coroutine. Its failures are logged
            // inside that coroutine, and photoUri is passed on unchecked.
            model.viewModelScope.launch(model.mainDispatcher) {
                try {
                    CropPhotoJob(model, photoUri)
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }
        }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}

// The crop started while sounds play: the same StartPhotoCrop event, sent from its own coroutine.
private suspend fun CropPhotoJob(model: ReadingSessionDialogViewModel, photoUri: Uri?) {
    model.mutableEvents.emit(UiState.StartPhotoCrop(photoUri!!))
}
