/*
 * Checks a link, then streams book extraction for it and turns the stream's progress, result and
 * error events into UiState values and a one-shot BooksExtracted event. Screens read uiState and
 * events, while mutableUiState stays public so a collector can put the state back to Input after
 * an error.
 */
package com.velrefen.draletra.ui.videoBooksExtractor

import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoBooksExtractorViewModel(
    val useCase: VideoBooksExtractorUseCase,
) : ViewModel() {

    sealed class UiState {
        data object Input : UiState()
        data class Loading(val step: String, val stepMessage: String) : UiState()
        data class Success(val books: ArrayList<com.velrefen.draletra.models.book.BookModel>) : UiState()
        data class Error(@StringRes val message: Int) : UiState()
    }

    sealed class UiEvent {
        data class BooksExtracted(val books: ArrayList<com.velrefen.draletra.models.book.BookModel>) : UiEvent()
    }

    val mutableUiState = MutableStateFlow<UiState>(UiState.Input)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    // An error puts the screen back to the link input with the progress at 0.
    val didRestart = uiState.filterIsInstance<UiState.Error>().map { }

    // Each loading step as (percent, message); a step that is no number counts as 0.
    val progressTV = uiState.filterIsInstance<UiState.Loading>().map { (it.step.toIntOrNull() ?: 0) to it.stepMessage }

    /**
     * Blank or malformed links fail at once with the invalid-link error and start no request.
     */
    fun extractBooks(url: String) {
        if (url.isBlank()) {
            mutableUiState.update { UiState.Error(R.string.extractor_invalid_url) }
            return
        }

        val trimmed = url.trim()
        val isValidUrl = (trimmed.startsWith("http://") || trimmed.startsWith("https://"))
            && Patterns.WEB_URL.matcher(trimmed).matches()

        if (!isValidUrl) {
            mutableUiState.update { UiState.Error(R.string.extractor_invalid_url) }
            return
        }

        // The empty step tells the UI collector that this is the start of a run, before any real
        // step arrives.
        mutableUiState.update { UiState.Loading(step = "", stepMessage = "") }

        viewModelScope.launch {
            try {
                // The link is passed trimmed, which is the same string that was validated.
                useCase.draletraAiRepository.streamBooks(trimmed).collect { event ->
                    when (event) {
                        is DraletraAiStreamEvent.Progress -> {
                            mutableUiState.update {
                                UiState.Loading(event.step, event.message)
                            }
                        }
                        is DraletraAiStreamEvent.Result -> {
                            mutableUiState.update {
                                UiState.Success(event.books)
                            }
                            // Success is set before the event, so the bar reaches 100 first. With
                            // no replay, the event reaches only collectors active at that moment,
                            // and emit waits for them.
                            mutableEvents.emit(UiEvent.BooksExtracted(event.books))
                        }
                        is DraletraAiStreamEvent.Error -> {
                            // A stream error keeps no detail, so the user sees the generic
                            // message, and collection goes on with any later events.
                            mutableUiState.update {
                                UiState.Error(R.string.generic_error_message)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any exception from the stream or from handling its events is recorded and shown
                // as the generic error.
                FirebaseCrashlytics.getInstance().recordException(e)
                mutableUiState.update {
                    UiState.Error(R.string.generic_error_message)
                }
            }
        }
    }
}
