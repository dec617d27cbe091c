package com.velrefen.draletra.ui.reading.viewmodel

import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

/**
 * A null bitmap throws on the `!!` below; that is caught and reported as an error event.
 */
suspend fun BitmapTextRecognizer(bitmap: Bitmap?, model: ReadingSessionDialogViewModel) {
    try {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val image = InputImage.fromBitmap(bitmap!!, 0)
        // The result arrives later in these listeners, so recognition failures skip the catch
        // block and go to launchTitleSearchFailure.
        recognizer.process(image)
            .addOnSuccessListener { visionText -> launchTitleSearch(visionText.text, model) }
            .addOnFailureListener {
                model.launchTitleSearchFailure()
            }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        model.mutableEvents.emit(UiState.Error(R.string.error_getting_bitmap_text))
    }
}
