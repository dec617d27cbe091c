/*
 * Holds the state of a reading session dialog and publishes every change as a UiState on one
 * shared flow. At construction loadingJob loads the sounds. launchSoundsFetch then runs four
 * concurrent jobs for the tutorial check, sound playback, pro banner and cover image, and each one
 * emits its own state. User and player events are handed to handler objects, each in a new
 * coroutine, and the sounds listener feeds player callbacks back here. onCleared stops and
 * releases the shared player.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.app.Application
import app.reading.session.ReadingSessionEventHandler
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.reading.ReadingSessionAudioManager
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.models.ReadingSessionProBannerData
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.usecase.GetCountDownTimerUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionDataUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionProBannerDetailsUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ReadingSessionDialogViewModel(
    val application: Application,
    val dataStoreManager: DataStoreManager,
    val getReadingSessionDataUseCase: GetReadingSessionDataUseCase,
    val saveSessionUseCase: SaveSessionUseCase,
    val fetchReadingSessionCompletedAchievements: FetchReadingSessionCompletedAchievements,
    val alarmHelper: AlarmHelper,
    val getCountDownTimerUseCase: GetCountDownTimerUseCase,
    val readingSessionAudioManager: ReadingSessionAudioManager,
    val imageHelper: ImageHelper,
    val getProBannerDetailsUseCase: GetReadingSessionProBannerDetailsUseCase,
    val fetchUserPreferencesUseCase: FetchUserPreferencesUseCase,
    val bookRepository: BookRepository,
    val mainDispatcher: CoroutineDispatcher,
    val backgroundDispatcher: CoroutineDispatcher,
    val subscriptionManager: SubscriptionManager
) : ViewModel() {

    /**
     * This is lateinit, so it must be assigned before launchSoundsFetch runs, because the cover
     * image job reads it and would throw otherwise.
     */
    lateinit var book: BookModel
    lateinit var photoUri: Uri
    var isSessionStarted = false
    var isPlayingSounds = false
    // Elapsed time shown when the screen binds again; the timer's UpdateTimerEvent refreshes it.
    var timerText: String? = null
    lateinit var job: Job
    /**
     * replay = 1 hands the latest state to a collector that subscribes late, and with DROP_OLDEST
     * tryEmit never fails: when more than 64 states are pending, the oldest ones are discarded.
     */
    val mutableEvents =
        MutableSharedFlow<UiState>(
            replay = 1,
            extraBufferCapacity = 64,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val events = mutableEvents.asSharedFlow()
    /**
     * The listener turns a playing item's name into a position in this list, so its order sets the
     * indices it reports.
     */
    var sounds: List<ReadingSessionSoundData> = ArrayList()
    val isSessionEnding: AtomicBoolean = AtomicBoolean(false)
    private var tutorialShown = false
    /**
     * This flag makes sure the player gets only one MediaPlayerSoundsListener, however many times
     * launchSoundsFetch runs.
     */
    private val soundsListenerAdded = AtomicBoolean(false)

    /**
     * Runs at construction, so the player's sounds are loaded as soon as the view model exists;
     * fetchReadingSession waits for this job before it loads the book.
     */
    val loadingJob: Job =
        viewModelScope.launch(mainDispatcher) {
            FetchMediaPlayerSoundsCoroutine(this@ReadingSessionDialogViewModel)
        }

    /**
     * The four jobs are launched in viewModelScope, not in the outer coroutine, so they are not
     * its children. The outer coroutine only waits for them, and cancelling it would leave them
     * running.
     */
    fun launchSoundsFetch(viewModel: ReadingSessionDialogViewModel) {
        viewModel.viewModelScope.launch(viewModel.mainDispatcher) {

            val checkIsFirstSessionJob =
                viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                    val checkIsFirstSession = checkIsFirstSession(viewModel)
                    // Each launch (the book bound, the session's end) checks again: the tutorial shows once.
                    if (checkIsFirstSession && !tutorialShown) {
                        tutorialShown = true
                        mutableEvents.tryEmit(UiState.ShowTutorial)
                    }
                }

            val fetchAndShowValidSoundsJob =
                viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                    // The sounds were loaded by loadingJob; the selected one starts playing and
                    // the player's listener reports its state changes.
                    loadingJob.join()
                    // compareAndSet succeeds only for the first caller that sees false.
                    if (soundsListenerAdded.compareAndSet(false, true)) {
                        readingSessionAudioManager.player.addListener(MediaPlayerSoundsListener(viewModel))
                    }

                    // With no sounds, the UI gets the Paused state instead of audio data.
                    if (sounds.isNotEmpty()) {
                        // With sounds [A, B], where B is selected, B plays; if none is selected, A
                        // plays.
                        readingSessionAudioManager.playSound(sounds.firstOrNull { it.isSelected } ?: sounds[0])
                        // The Ready state gets its own copy of the list, not the view model's list
                        // instance.
                        mutableEvents.tryEmit(
                            UiState.MediaPlayerState(ReadingSessionMediaPlayerState.Ready(ArrayList(sounds)))
                        )
                    } else mutableEvents.tryEmit(
                        UiState.MediaPlayerState(ReadingSessionMediaPlayerState.Paused)
                    )
                }

            val fetchProBannerDetailsJob =
                viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                    val proBannerDetails = viewModel.getProBannerDetailsUseCase()
                    mutableEvents.tryEmit(UiState.ProBannerDetailsFetched(proBannerDetails))
                }

            val fetchCoverImageJob =
                viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                    val coverImage =
                        viewModel.imageHelper.getValidCoverImage(book)
                    mutableEvents.tryEmit(UiState.UpdateBookCoverImage(coverImage))
                }

            // The jobs already run at the same time, so the order of these joins only decides the
            // order of waiting. The outer coroutine finishes after all four are done.
            fetchAndShowValidSoundsJob.join()
            fetchProBannerDetailsJob.join()
            fetchCoverImageJob.join()
            checkIsFirstSessionJob.join()
        }
    }

    /**
     * Each event gets its own coroutine, so two events can interleave at their suspension points.
     */
    fun handleEvent(event: ReadingSessionEvents) {
        viewModelScope.launch(mainDispatcher) {
            ReadingSessionEventHandler(events = event, viewModel = this@ReadingSessionDialogViewModel).handle()
        }
    }

    /**
     * The flag the first saved session sets (resetDefaults) is read as "not the first session";
     * it is unset (deleteNoteList throws) until then. Only a false result makes this return true,
     * which shows the tutorial.
     */
    suspend fun checkIsFirstSession(viewModel: ReadingSessionDialogViewModel): Boolean {
        val isNotFirstSession = runCatching { viewModel.dataStoreManager.deleteNoteList() }.getOrDefault(false)
        return isNotFirstSession.not()
    }

    suspend fun fetchShowSessionEndDetailed(viewModel: ReadingSessionDialogViewModel): Boolean {
        // Only the showSessionEndDetailedFlow field of the fetched preferences is returned.
        return viewModel.fetchUserPreferencesUseCase.fetchPreferences().showSessionEndDetailedFlow
    }

    fun handlePlayerEvent(event: ReadingSessionPlayerUserEvents) {
        // No dispatcher is given here, so this uses viewModelScope's default
        // (Dispatchers.Main.immediate) rather than mainDispatcher as the other launches do.
        viewModelScope.launch {
            PlayerEventHandler(
                model = this@ReadingSessionDialogViewModel,
                event = event
            )
        }
    }

    override fun onCleared() {
        // Stop and release the sounds player before the view model goes away
        val player = readingSessionAudioManager.player
        // After release the player cannot be used again, and this view model is being discarded.
        player.stop()
        player.release()
        super.onCleared()
    }

    /**
     * These are the states sent on mutableEvents. The objects carry no data, and the data classes
     * carry what the screen needs to render that state.
     */
    sealed class UiState {

        data object DontSaveSession : UiState()

        data object InitialState : UiState()

        data object ShowTutorial : UiState()

        data object CountDownTimerSet : UiState()

        data object ShowAdsAndEndReadingSession : UiState()

        data object ResetCountdownTimer : UiState()

        /**
         * Either a string resource id or a literal message can be given, and both may be null.
         */
        data class Error(val resMessage: Int?, val message: String? = null) : UiState()

        data class SavedSuccessfully(val stringRes: Int) : UiState()

        data class ShowEndSessionDialog(val bookModel: BookModel) : UiState()

        data class StartPhotoCrop(val photoUri: Uri) : UiState()

        data class UpdateBookCoverImage(val coverImage: Any?) : UiState()

        data class ToggleButtonState(val stringRes: Int) : UiState()

        data class MediaPlayerState(val state: ReadingSessionMediaPlayerState) : UiState()

        data class UpdateCountdownTimer(val countdownTime: String) : UiState()

        data class LaunchCamera(val photoUri: Uri) : UiState()

        data class ShowProDialog(val dialogPage: Int = 4) : UiState()

        data class ShowAddQuoteDialog(val text: String) : UiState()

        data class NormalReadingSession(
            val bookModel: BookModel,
            val readingTime: String,
        ) : UiState()

        data class AudioReadingSession(
            val bookModel: BookModel,
            val readingTime: String,
        ) : UiState()

        data object EndReadingSession : UiState()

        data class ProBannerDetailsFetched(val bannerDetails: ReadingSessionProBannerData) :
            UiState()

        /**
         * diamondsEarned and pagesRead are already text, while readingTime and sessionStartTime
         * stay numeric.
         */
        data class ShowEndReadingSessionFlow(
            val bookId: String,
            val diamondsEarned: String,
            val pagesRead: String,
            val readingTime: Long,
            val isFirstSession: Boolean,
            val didPlaySounds: Boolean,
            val isDalmeFen: Boolean,
            val sessionId: String,
            val sessionStartTime: Long
        ) : UiState()

    }
}
