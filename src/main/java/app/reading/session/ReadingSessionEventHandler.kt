/*
 * Turns one reading-session event into work on the reading session view model. handle() matches
 * the event once. Most branches launch a coroutine in viewModelScope that builds or invokes a
 * helper with the view model and the event's fields. The pause toggle is posted over EventBus, and
 * a page change is written straight to the book. The countdown branch stores its job on the view
 * model so it can be cancelled later, and the save branch is guarded by an atomic flag.
 */
package app.reading.session

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.events.PauseTimerEvent
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.viewmodel.BitmapTextRecognizer
import com.velrefen.draletra.ui.reading.viewmodel.CameraLaunchHandler
import com.velrefen.draletra.ui.reading.viewmodel.CountdownTimerJob
import com.velrefen.draletra.ui.reading.viewmodel.PauseResumeToggleLambda
import com.velrefen.draletra.ui.reading.viewmodel.PauseTimerLambda
import com.velrefen.draletra.ui.reading.viewmodel.PhotoCropHandler
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionEndLambda
import com.velrefen.draletra.ui.reading.viewmodel.ReleasePlayerCoroutine
import com.velrefen.draletra.ui.reading.viewmodel.SaveDefinitionLambda
import com.velrefen.draletra.ui.reading.viewmodel.SaveQuoteLambda
import com.velrefen.draletra.ui.reading.viewmodel.SaveThoughtLambda
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Handles UI events from the reading session view model.
 *
 * @property events The event to be processed.
 * @property viewModel The ViewModel that manages the UI state and business logic.
 *
 * @constructor Constructs a new instance of the [ReadingSessionEventHandler] class.
 *
 * @throws NoWhenBranchMatchedException If the event is not recognized.
 */
internal class ReadingSessionEventHandler(
    private val events: ReadingSessionEvents,
    private val viewModel: ReadingSessionDialogViewModel
) {

    /**
     * Handles the UI events and updates the UI state accordingly.
     */
    fun handle() = events.let { events -> with(viewModel) {
        // Events without data are matched with == and events with data with is; the first matching
        // branch wins, and an event that matches none reaches the final else and throws.
        @Suppress("UNREACHABLE_CODE")
        when {
            events == ReadingSessionEvents.ShowEndSessionDialog -> {
                viewModelScope.launch(mainDispatcher) {
                    // For this event the handler only pauses the timer.
                    PauseTimerLambda(viewModel).invoke()
                }
            }
            events is ReadingSessionEvents.OnTogglePauseResume -> {
                val resume = events.resume
                // Nothing on the view model changes here; the resume flag reaches whatever
                // subscribers the default EventBus has.
                EventBus.getDefault().post(PauseTimerEvent(resume))
            }
            events is ReadingSessionEvents.SaveSession -> {
                val pagesRead = events.pagesRead
                val readingTime = events.readingTime
                val isInternetAvailable = events.isInternetAvailable

                // The save is only started once, even if requested repeatedly
                if (isSessionEnding.compareAndSet(false, true)) {
                    // This handler never resets isSessionEnding, so a later SaveSession is dropped
                    // while the flag stays true.
                    viewModelScope.launch(mainDispatcher) {
                        ReadingSessionEndLambda(viewModel, readingTime, pagesRead, isInternetAvailable)()
                    }
                }
            }
            events is ReadingSessionEvents.SetCountdownTimer -> {
                val countdownTime = events.countdownTime
                // The old countdown is cancelled before the new job replaces it, so the view model
                // refers to at most one countdown job; ReadingSessionTimerLambda uses the same
                // cancel-then-replace order.
                job?.cancel(null)
                job = viewModelScope.launch(mainDispatcher) {
                    CountdownTimerJob(viewModel, countdownTime)
                }
            }
            events == ReadingSessionEvents.CancelCountdownTimer -> {
                // No job is cancelled in this branch; it calls launchSoundsFetch, the same call
                // the timer-restore path makes when no timer is running.
                viewModel.launchSoundsFetch(viewModel)
            }
            events == ReadingSessionEvents.DontSaveSession -> {
                // This is the only branch here that uses backgroundDispatcher instead of
                // mainDispatcher.
                viewModelScope.launch(backgroundDispatcher) {
                    ReleasePlayerCoroutine(viewModel)
                }
            }
            events == ReadingSessionEvents.CameraPhotoTaken -> {
                // photoUri is read when the event is handled, so the coroutine uses that value
                // even if the property changes before it runs.
                val bookCoverUri = photoUri
                viewModelScope.launch(mainDispatcher) {
                    PhotoCropHandler(viewModel, bookCoverUri)
                }
            }
            events is ReadingSessionEvents.ChangeToggleState -> {
                val toggleState = events.state
                viewModelScope.launch(mainDispatcher) {
                    PauseResumeToggleLambda(viewModel, toggleState)()
                }
            }
            events is ReadingSessionEvents.AddThought -> {
                val thoughtText = events.thought
                val readingPage = events.page
                viewModelScope.launch(mainDispatcher) {
                    SaveThoughtLambda(viewModel, thoughtText, readingPage)()
                }
            }
            events is ReadingSessionEvents.AddQuote -> {
                val quoteText = events.quote
                val readingPage = events.page
                viewModelScope.launch(mainDispatcher) {
                    // The page comes before the quote text here, the reverse of
                    // SaveThoughtLambda's argument order.
                    SaveQuoteLambda(viewModel, readingPage, quoteText)()
                }
            }
            events is ReadingSessionEvents.AddDefinition -> {
                val word = events.word
                val definition = events.definition
                viewModelScope.launch(mainDispatcher) {
                    SaveDefinitionLambda(viewModel, word, definition)()
                }
            }
            events is ReadingSessionEvents.StartCamera -> {

                viewModelScope.launch(mainDispatcher) {
                    // StartCamera's fields are not read; the handler passes only the view model.
                    CameraLaunchHandler(viewModel)
                }
            }
            events is ReadingSessionEvents.CropDone -> {
                val thoughtBitmap = events.bitmap
                viewModelScope.launch(mainDispatcher) {
                    BitmapTextRecognizer(thoughtBitmap, viewModel)
                }
            }
            events is ReadingSessionEvents.ImagePicked -> {
                val imageUri = events.imageUri
                viewModelScope.launch(mainDispatcher) {
                    // A picked image goes through the same crop handler as a camera photo; only
                    // the source of the URI differs.
                    PhotoCropHandler(viewModel, imageUri)
                }
            }
            events is ReadingSessionEvents.CurrentPageChanged -> {
                val pageNum = events.currentPage
                // This is applied at once on the calling thread, with no coroutine.
                book.currentPage = pageNum
            }
            else -> throw NoWhenBranchMatchedException()
        }
    } }
}
