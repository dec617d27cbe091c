/*
 * Waits for the view model's loading job, then loads the session's book and reading time. It
 * starts the reading foreground service and emits an audio or a normal session state depending on
 * the book. Any exception on this path instead reloads settings, records the exception with
 * Crashlytics and emits an error state.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.service.ReadingService
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

private suspend fun ReadingSessionDialogViewModel.fetchReadingSession(bookId: String?) {
    try {
        // The use case runs only after loadingJob completes. Join suspends until then and does not
        // rethrow that job's own failure.
        loadingJob.join()
        val (sessionBook, readingTime) = getReadingSessionDataUseCase(bookId)
        // Stored on the view model before any emit, so later steps such as ReleasePlayerCoroutine
        // can read book.
        book = sessionBook
        // The session's timer and its notification run in the foreground service until the
        // session ends (ReadingSessionEndLambda, ReleasePlayerCoroutine stop it).
        ContextCompat.startForegroundService(application, Intent(application, ReadingService::class.java))
        sessionBook.let {
            // The isAudioBook flag alone decides which UiState is sent. Both states carry the same
            // book and readingTime.
            if (it.isAudioBook) {
                mutableEvents.emit(
                    UiState.AudioReadingSession(
                        bookModel = book,
                        readingTime = readingTime,
                    ),
                )
            } else {
                mutableEvents.emit(
                    UiState.NormalReadingSession(
                        bookModel = book,
                        readingTime = readingTime,
                    ),
                )
            }
        }
    } catch (e: Exception) {
        dataStoreManager.loadSettings()
        FirebaseCrashlytics.getInstance().recordException(e)
        mutableEvents.emit(UiState.Error(R.string.error_fetching_book))
    }
}

suspend fun FetchReadingSessionCoroutine(viewModel: ReadingSessionDialogViewModel, bookId: String?) =
    viewModel.fetchReadingSession(bookId)
