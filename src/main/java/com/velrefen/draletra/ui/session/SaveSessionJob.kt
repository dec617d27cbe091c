/*
 * Checks a reading-session form and, if all checks pass, reports the saved session and then closes
 * the screen through the view model's event stream. Control runs in a fixed order: page range
 * (skipped for audiobooks), nonzero duration, session id, then the pages calculation. Any failed
 * check writes a message into the view model's uiState and returns at once. The view model's use
 * cases and flags (isAudioBook, isPercentageMode, bookModel) supply every input beyond the typed
 * strings. A finally block clears isSubmitting on every path except the one that reaches
 * dismissal.
 */
package com.velrefen.draletra.ui.session

import com.velrefen.draletra.R
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase
import kotlinx.coroutines.flow.update

internal class SaveSessionJob(
    private val viewModel: AddSessionViewModel,
    private val startInput: String,
    private val endInput: String,
    private val durationHours: Int,
    private val durationMinutes: Int,
) {

    suspend fun run() {
        // Becomes true only after SessionSaved has been emitted, so the finally block can tell
        // whether the screen is closing.
        var dismissed = false
        try {
            val pagesRead: Int
            // Audiobooks bypass the range use case; a pagesRead of 0 still goes on to the pages
            // calculation.
            if (viewModel.isAudioBook) {
                pagesRead = 0
            } else {
                // Each branch either assigns pagesRead or returns, so the val is definitely
                // assigned before it is used below.
                when (val outcome = viewModel.calculatePageRangeUseCase(
                    startInput = startInput,
                    endInput = endInput,
                    usePercent = viewModel.isPercentageMode,
                    book = viewModel.bookModel
                )) {
                    is CalculateSessionPageRangeUseCase.Outcome.Valid -> pagesRead = outcome.pagesDelta
                    CalculateSessionPageRangeUseCase.Outcome.Invalid.MissingValues -> {
                        showError(viewModel.getString(R.string.session_range_missing))
                        return
                    }

                    is CalculateSessionPageRangeUseCase.Outcome.Invalid.StartOutOfRange -> {
                        // outcome.max is formatted into the message, using percentage wording or
                        // page wording to match the input mode.
                        val stringRes = if (viewModel.isPercentageMode) R.string.start_percentage_out_of_range else R.string.start_page_out_of_range
                        showError(viewModel.getString(stringRes, outcome.max))
                        return
                    }

                    is CalculateSessionPageRangeUseCase.Outcome.Invalid.EndOutOfRange -> {
                        val stringRes = if (viewModel.isPercentageMode) R.string.end_percentage_out_of_range else R.string.end_page_out_of_range
                        showError(viewModel.getString(stringRes, outcome.max))
                        return
                    }

                    is CalculateSessionPageRangeUseCase.Outcome.Invalid.EndNotAfterStart -> {
                        // This message takes no format argument, unlike the out-of-range messages.
                        val stringRes = if (viewModel.isPercentageMode) R.string.start_percentage_after_end else R.string.start_page_after_end
                        showError(viewModel.getString(stringRes))
                        return
                    }
                }
            }

            // Both parts must be zero to fail; for example, 0 hours and 1 minute passes.
            if (durationHours == 0 && durationMinutes == 0) {
                showError(viewModel.getString(R.string.time_read_cant_be_0))
                return
            }

            // A sessionId of 0L is treated as no session date having been chosen.
            if (viewModel.sessionId == 0L) {
                showError(viewModel.getString(R.string.session_date_missing))
                return
            }

            // A null result stops the save with a generic calculation error.
            val sessionPages = viewModel.calculatePagesReadUseCase(
                book = viewModel.bookModel,
                isAudiobook = viewModel.isAudioBook,
                usePercent = viewModel.isPercentageMode,
                pagesRead = pagesRead,
                existingSession = viewModel.readingSession
            ) ?: run {
                showError(viewModel.getString(R.string.error_calculating_pages))
                return
            }

            val timeSpent = viewModel.calculateTimeReadUseCase(viewModel.bookModel, durationHours, durationMinutes)
            // SessionSaved is emitted before Dismiss, so collectors receive the saved data before
            // the close request.
            viewModel.events.emit(
                AddSessionViewModel.AddSessionEvent.SessionSaved(
                    pages = sessionPages,
                    timeSpentMinutes = timeSpent,
                    sessionId = viewModel.sessionId
                )
            )
            // Set before the Dismiss emit, so isSubmitting stays set even if that emit fails.
            dismissed = true
            viewModel.events.emit(AddSessionViewModel.AddSessionEvent.Dismiss)
        } finally {
            // The submitting flag is only cleared when the screen is not being dismissed.
            if (!dismissed) {
                // Early returns from the error branches also pass through here, so the form can be
                // submitted again after any failed check.
                viewModel.uiState.update { it.copy(isSubmitting = false) }
            }
        }
    }

    /**
     * Only sets the error text; clearing isSubmitting is left to the finally block in run.
     */
    private fun showError(message: String) {
        viewModel.uiState.update {
            it.copy(error = message)
        }
    }
}
