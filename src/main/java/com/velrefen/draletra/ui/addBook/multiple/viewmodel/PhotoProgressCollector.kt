/*
 * Turns each extraction progress value into view-model state, and is the collector passed to the
 * extraction flow, so it runs in the collecting coroutine. Step updates grow the scanning state,
 * and completion resets the screen and emits an event carrying the found books.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import com.velrefen.draletra.ui.addBook.multiple.domain.PhotoExtractionProgress
import kotlinx.coroutines.flow.FlowCollector

class PhotoProgressCollector(
    private val viewModel: PhotoBooksViewModel,
) : FlowCollector<PhotoExtractionProgress> {
    override suspend fun emit(value: PhotoExtractionProgress) {
        with(viewModel) {
            when (value) {
                is PhotoExtractionProgress.StepUpdate -> {
                    // Reuses the current scanning state to keep its analyzing flag and earlier
                    // steps; if the screen is in any other state, steps start from a fresh
                    // Scanning() default.
                    val current = uiStateFlow.value
                            as? PhotoBooksViewModel.UiState.Scanning
                        ?: PhotoBooksViewModel.UiState.Scanning()

                    // fetchingDetails is true only while the latest step is named "enriching"; each step
                    // is added to completedSteps.
                    uiStateFlow.value = PhotoBooksViewModel.UiState.Scanning(
                        analyzing = current.analyzing,
                        fetchingDetails = value.step == "enriching",
                        completedSteps = current.completedSteps + value.step,
                        currentMessage = value.message,
                    )
                }

                is PhotoExtractionProgress.Completed -> {
                    // The state is reset before the event is emitted, and an empty book list
                    // yields NoBooksFound rather than an empty BooksFound.
                    uiStateFlow.value = PhotoBooksViewModel.UiState.Initial

                    if (value.books.isEmpty()) {
                        eventFlow.emit(PhotoBooksViewModel.UiEvent.NoBooksFound)
                    } else {
                        eventFlow.emit(PhotoBooksViewModel.UiEvent.BooksFound(value.books))
                    }
                }
            }
        }
    }
}
