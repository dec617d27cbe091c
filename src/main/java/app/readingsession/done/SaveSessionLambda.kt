/*
 * Saves the ended reading session through the view model's split-session use case, using values
 * read from its arguments. It then stores the returned book model and marks the UI state as able
 * to continue. On failure, the exception is sent to Crashlytics, the state is still marked
 * continuable, and a SaveFailed event is posted for the dialog.
 */
package app.readingsession.done

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import java.util.concurrent.CancellationException

class SaveSessionLambda(
    private val viewModel: ReadingPriveRixViewModel,
    private val isFinishedSession: Boolean,
    private val skipReflection: Boolean,
) {

    suspend fun run() {
        val stateFlow = viewModel.uiStateFlow
        try {
            // arguments!! throws if the view model has no arguments. Pages read falls back to 0
            // when it is missing or not a number, so "12a" gives 0.
            val bookModel = viewModel.splitSessionUseCase.splitReadingSession(
                startTime = viewModel.timeRead,
                duration = viewModel.arguments!!.getLong("TIME_READ_ARG"),
                skipReflection = skipReflection,
                sessionId = viewModel.sessionId,
                pagesRead = viewModel.arguments!!.getString("PAGES_READ_ARG", "0").toIntOrNull() ?: 0,
                bookModel = viewModel.bookModel,
                isFinishedSession = isFinishedSession,
                diamondsEarned = viewModel.arguments!!.getString("DIAMONDS_EARNED_ARG"),
            )
            viewModel.bookModel = bookModel
            viewModel.finishing = true
            stateFlow.value = stateFlow.value?.copy(book = bookModel, canContinue = true)
        } catch (exc: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being reported and shown
            // as a save error.
            if (exc is CancellationException) throw exc
            FirebaseCrashlytics.getInstance().recordException(exc)
            // canContinue is set on failure too, so the UI stops waiting either way. A null
            // state stays null.
            stateFlow.value = stateFlow.value?.copy(canContinue = true)
            viewModel.dialogEventState.value = PriveRixEvent.SaveFailed
        }
    }
}
