/*
 * Saves a picked image as a picture quote for the current book. The image at the Uri is loaded as
 * a scaled bitmap and stored through the repository. The dialog is then told of success, and after
 * that a PauseTimerEvent is posted on the EventBus.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.events.PauseTimerEvent
import com.velrefen.draletra.repositories.savePictureQuote
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.cancellation.CancellationException

class SaveQuoteImageLambda(val viewModel: ReadingSessionDialogViewModel, private val imageUri: Uri){
    suspend
    operator fun invoke() {
        try {
            val bitmap = viewModel.imageHelper.loadScaledBitmap(viewModel.application, imageUri)
            viewModel.bookRepository.savePictureQuote(bitmap!!, viewModel.book.localId!!)
            viewModel.mutableEvents.emit(UiState.SavedSuccessfully(R.string.quote_saved))
            EventBus.getDefault().post(PauseTimerEvent(true))
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().log("Error creating bitmap from uri : ReadingSessionViewModel")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            viewModel.mutableEvents.emit(UiState.Error(R.string.error_adding_quote))
        }
    }
}
