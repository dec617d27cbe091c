/*
 * Runs on-device Latin-script text recognition over a bitmap and passes the outcome to the
 * reading-session view model. Recognized text goes to ShowAddQuoteLambda and a failed recognition
 * goes to NoTextRecognisedLambda, each launched in the model's viewModelScope. The recognizer is
 * closed once either outcome completes. Exceptions thrown while setting up recognition are sent to
 * Crashlytics and emitted as an Error state.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import kotlinx.coroutines.launch

suspend fun BitmapTextRecognizer(bitmap: Bitmap?, model: ReadingSessionDialogViewModel) {
    try {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        // A null bitmap throws at the !! here, so it ends in the catch block and produces the
        // bitmap-text error state.
        val image = InputImage.fromBitmap(bitmap!!, 0)
        // The result arrives later in these listeners, so recognition failures skip the catch
        // block and go to NoTextRecognisedLambda.
        recognizer.process(image)
            .addOnSuccessListener { visionText -> model.viewModelScope.launch { ShowAddQuoteLambda(visionText, model).invoke() } }
            .addOnFailureListener {
                model.viewModelScope.launch { NoTextRecognisedLambda(model).invoke() }
            }
            .addOnCompleteListener { recognizer.close() }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        model.mutableEvents.emit(UiState.Error(R.string.error_getting_bitmap_text))
    }
}
