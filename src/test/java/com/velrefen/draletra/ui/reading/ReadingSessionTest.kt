package com.velrefen.draletra.ui.reading

import com.velrefen.draletra.ui.reading.selectSong.SongDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.nameOf
import com.velrefen.draletra.waitFor
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.usecase.GetCountDownTimerUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.graphics.drawable.ShapeDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import org.robolectric.RobolectricTestRunner
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.service.ReadingService
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.tutorial.TutorialDialog
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.core.os.bundleOf
import com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents
import app.callbacks.MultiClickListener
import kotlin.jvm.internal.Ref
import com.velrefen.draletra.ui.reading.viewmodel.PauseTimerLambda
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel

@RunWith(RobolectricTestRunner::class)
class ReadingSessionTest {

    @Test
    fun ambientSoundPlaysItsAssetOnLoopAndUnknownNamesAreIgnored() {
        val manager = ReadingSessionAudioManager(ApplicationProvider.getApplicationContext())
        val player = manager.player

        manager.playSound(ReadingSessionSoundData("fireplace.mp3", true))   // case is ignored
        assertEquals(8, player.currentMediaItemIndex)
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)

        // The silent placeholder in assets/ambient is found and its 0.1 s of audio is read.
        waitFor { player.duration != C.TIME_UNSET }
        assertEquals(null, player.playerError)
        assertEquals(100L, player.duration)

        // The 0.1 s item plays on in real time (repeat all moves the index on): paused, the index stands
        // where it is, and an unknown name leaves it there.
        player.pause()
        val index = player.currentMediaItemIndex
        manager.playSound(ReadingSessionSoundData("Rain_On_Mars.mp3", false))
        assertEquals(index, player.currentMediaItemIndex)
        assertFalse(player.playWhenReady)
        player.release()
    }

    @Test
    fun countdownRunsUntilItsStoredEndAndStopsOnceCleared() = runBlocking {
        val dataStore = DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.IO)
        val useCase = GetCountDownTimerUseCase(dataStore)

        dataStore.saveLongPreference(System.currentTimeMillis() + 90_000)   // what CountdownTimerJob stores
        val running = useCase.getCountDownTimerState()
        assertTrue(running.isRunning)
        assertTrue(running.timeLeft!! in 1..90_000)

        dataStore.saveLongPreference(System.currentTimeMillis() - 1_000)
        assertFalse(useCase.getCountDownTimerState().isRunning)

        dataStore.observeBooks()                                              // the reset after the countdown
        val cleared = useCase.getCountDownTimerState()
        assertFalse(cleared.isRunning)
        assertEquals(0L, cleared.timeLeft)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSessionScreenShowsItsCoverAtACoversSizeWithPauseStopAndTheTimerOnScreen() {
        // The sizeless cover took Glide's screen-sized load (720x1280) and pushed Pause, Stop and the timer off screen.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val screen = FragmentContinueReadingBinding.inflate(LayoutInflater.from(context))
        screen.coverView.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 720; intrinsicHeight = 1280 })
        screen.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        screen.root.layout(0, 0, 720, 1280)
        assertEquals(listOf(320, 480), listOf(screen.coverView.width, screen.coverView.height))
        assertEquals(listOf(true, true, true), listOf(screen.pauseBtn, screen.stopBtn, screen.timerView).map { it.bottom <= 1280 })
    }

    /** The session's Pause (it pauses), its add-quote, -thought and -word controls and the player's Next, Prev and Stop timer show and say their words; the sound button nothing wires is gone. */
    @Test
    fun theSessionsControlsShowAndSayTheirWords() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val screen = FragmentContinueReadingBinding.inflate(LayoutInflater.from(context))
        screen.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        screen.root.layout(0, 0, 720, 1280)
        val controls = listOf(screen.addQuoteBtn, screen.addThoughtBtn, screen.addWord, screen.nextBtn, screen.playBtn, screen.prevBtn, screen.stopCdtBtn)
        assertEquals(listOf("Add quote", "Add thought", "Add word", "Next", "Play or pause the music", "Prev", "Stop timer"), controls.map { it.contentDescription?.toString() })
        assertTrue(controls.dropLast(1).all { it.width > 0 && it.height > 0 })   // Stop timer shows only while a countdown runs
        assertEquals(View.GONE, screen.soundButton.visibility)
    }

    /** The session screen reads down: the book, the time and page, Pause and Stop side by side (one Pause), then the music's name, track and Prev, play, Next in a row, then what can be noted. */
    @Test
    fun theSessionScreenReadsDownFromTheSessionToItsMusic() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = FragmentContinueReadingBinding.inflate(LayoutInflater.from(context))
        activity.setContentView(screen.root)
        listOf(screen.bookTitleView, screen.timerView, screen.pagesReading, screen.soundNameText).forEach { it.text = "x" }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertReadsDown(screen.bookTitleView, screen.coverView, screen.timerView, screen.pagesReading, screen.pauseBtn, screen.musicNameView, screen.soundNameText, screen.playBtn, screen.addQuoteBtn, screen.addCharacter)
        assertEquals(listOf("Pause", "Reading music"), listOf(screen.pauseBtn.text.toString(), screen.musicNameView.text.toString()))
        assertEquals(View.GONE, screen.toggleButton.visibility)
        assertEquals(listOf(screen.pauseBtn.top), listOf(screen.stopBtn.top))
        assertTrue(screen.prevBtn.right <= screen.playBtn.left && screen.playBtn.right <= screen.nextBtn.left && screen.prevBtn.parent === screen.nextBtn.parent)
    }

    /** The session screen opens with the book's title, above all else, and Stop timer starts gone (the code shows it only while a countdown runs). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSessionScreenOpensWithTheBooksTitleAndNoStopTimer() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val screen = FragmentContinueReadingBinding.inflate(LayoutInflater.from(context))
        screen.bookTitleView.text = "Dune"
        screen.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        screen.root.layout(0, 0, 720, 1280)
        val content = screen.bookTitleView.parent as android.view.ViewGroup
        val others = (0 until content.childCount).map { content.getChildAt(it) }.filter { it !== screen.bookTitleView && it.visibility == View.VISIBLE && it.height > 2 }
        assertTrue(others.isNotEmpty() && others.all { it.top >= screen.bookTitleView.bottom })
        assertTrue(screen.bookTitleView.textSize > screen.bookAuthorView.textSize)
        assertEquals(View.GONE, screen.stopCdtBtn.visibility)
    }

    /** Job 31: a session opened from book details loads its book, shows its tutorial once and starts the timer's service; a page set, a pause from the notification, and its end open the summary. */
    @Test
    fun aSessionFromDetailsSetsAPagePausesFromTheNotificationAndEndsIntoTheSummary() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "dune"; name = "Dune"; totalPages = 300; currentPage = 10 })) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val host = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        activity.setContentView(host)
        val details = BookDetailFragment.newInstance("dune")
        activity.supportFragmentManager.beginTransaction().add(host.id, details).commitNow()
        waitFor { details.requireView().findViewById<TextView>(R.id.titleView).text.toString() == "Dune" }

        details.requireView().findViewById<View>(R.id.startReadingView).performClick()
        fun session() = details.childFragmentManager.fragments.filterIsInstance<ReadingSessionDialogFragment>().firstOrNull()
        waitFor { session()?.view?.findViewById<TextView>(R.id.bookTitleView)?.text?.toString() == "Dune" }
        // A first session's tutorial shows once; its button closes it, and the session's end brings none back.
        fun tutorials() = details.childFragmentManager.fragments.filterIsInstance<TutorialDialog>()
        waitFor { tutorials().isNotEmpty() }
        tutorials().single().requireView().findViewById<View>(R.id.tutorialGotItBt).performClick()
        waitFor { tutorials().isEmpty() }
        val screen = session()!!.requireView()
        val started = shadowOf(app).nextStartedService
        assertEquals(ReadingService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(ReadingService::class.java, started).create().startCommand(0, 1).get()

        // The page line opens the set-page dialog, which pauses the timer until it leaves the screen; its page
        // goes to the session's book. It is typed once the dialog is on screen, as a finger does: a dialog
        // saved before it was ever laid out never leaves a window, so the timer stayed paused.
        screen.findViewById<View>(R.id.pagesReading).performClick()
        val pageDialog = ShadowDialog.getLatestDialog() as SetPageDialog
        waitFor { pageDialog.window!!.decorView.isLaidOut }
        pageDialog.findViewById<EditText>(R.id.pageInput)!!.setText("120")
        pageDialog.findViewById<View>(R.id.submitBtn)!!.performClick()
        waitFor { session()!!.viewModel.book.currentPage == 120 }

        // The dialog gone, the timer runs again; the notification's pause action pauses it, and the
        // screen's button offers to resume.
        waitFor { service.isRunning }
        shadowOf(service).lastForegroundNotification.actions.single().actionIntent.send()
        waitFor { screen.findViewById<TextView>(R.id.pauseBtn).text.toString() == "Resume" }
        assertFalse(service.isRunning)

        // The sound's name opens the picker: it lists the session's sounds; its close button closes it.
        waitFor { session()!!.viewModel.sounds.isNotEmpty() && screen.findViewById<TextView>(R.id.soundNameText).hasOnClickListeners() }
        screen.findViewById<View>(R.id.soundNameText).performClick()
        fun picker() = session()!!.childFragmentManager.fragments.filterIsInstance<SongDialogFragment>().firstOrNull()
        waitFor { picker()?.view != null }
        val songs = picker()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        songs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        songs.layout(0, 0, 1080, 4000)
        assertEquals(session()!!.viewModel.sounds.size, songs.adapter!!.itemCount)
        picker()!!.requireView().findViewById<View>(R.id.closeBtn).performClick()
        waitFor { picker() == null }
        // The play control wears the player's play/pause picture, and a tap turns it over.
        val player = session()!!.viewModel.readingSessionAudioManager.player
        fun shows() = shadowOf(screen.findViewById<ImageView>(R.id.playBtn).drawable).createdFromResId == if (player.isPlaying) R.drawable.ic_b_pause else R.drawable.ic_b_play
        // The session's sound plays once the player's own thread has loaded it. That thread's steps are timed
        // by the looper clock, which idleUntil moves and waitFor leaves standing: a player not ready by the
        // time the screen stopped drawing stayed buffering, and the tap then changed nothing.
        idleUntil { player.isPlaying && shows() }
        screen.findViewById<View>(R.id.playBtn).performClick()
        waitFor { !player.isPlaying && shows() }

        // Ending asks for the page reached; the session's summary follows and the service stops.
        screen.findViewById<View>(R.id.stopBtn).performClick()
        waitFor { details.childFragmentManager.findFragmentByTag("EndReadingDialogFragment")?.view != null }
        val end = details.childFragmentManager.findFragmentByTag("EndReadingDialogFragment")!!.requireView()
        end.findViewById<EditText>(R.id.pageInput).setText("150")
        end.findViewById<View>(R.id.submitBtn).findViewById<View>(R.id.button).performClick()
        waitFor { details.childFragmentManager.fragments.any { it is ReadingPriveRixDialog } }
        assertTrue(tutorials().isEmpty())
        assertEquals(ReadingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    /** Job 31: the end dialog, titled, names its page field; it refuses an invalid page, and its Save then saves a valid one (the button it stops loading is the one tapped). */
    @Test
    fun theEndDialogSavesAValidPageAfterAnInvalidOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val events = mutableListOf<EndReadingSessionUserEvents>()
        val dialog = EndReadingDialogFragment().apply { arguments = bundleOf("TOTAL_PAGES" to 300, "CURRENT_PAGE" to 10); dialogEvents = { events += it } }
        dialog.show(activity.supportFragmentManager, "end")
        waitFor { dialog.view != null }
        val page = dialog.requireView().findViewById<EditText>(R.id.pageInput)
        val save = dialog.requireView().findViewById<View>(R.id.submitBtn).findViewById<View>(R.id.button)

        // Its title first, then the page reached after its name, then Save.
        assertReadsDown(dialog.requireView().findViewById(R.id.titleView), nameOf(page), save)
        assertEquals(listOf("Where did you stop?", "Page you reached"), listOf(dialog.requireView().findViewById<TextView>(R.id.titleView).text.toString(), nameOf(page).text.toString()))
        page.setText("abc")
        save.performClick()
        assertEquals(activity.getString(R.string.invalid_page_input), ShadowToast.getTextOfLatestToast())
        page.setText("150")
        save.performClick()
        assertEquals(140, (events.single() as EndReadingSessionUserEvents.SaveSession).pagesRead)
    }

    /** Ending a session whose book has not loaded pauses the timer and asks for no end dialog. */
    @Test
    fun endingBeforeTheBookLoadsAsksForNoEndDialog() {
        val viewModel = GlobalContext.get().get<ReadingSessionDialogViewModel>()
        runBlocking { PauseTimerLambda(viewModel).invoke() }
        assertTrue(viewModel.mutableEvents.replayCache.none { it is ReadingSessionDialogViewModel.UiState.ShowEndSessionDialog })
    }

    /** The session's set-page dialog takes the book's last page. */
    @Test
    fun theSetPageDialogTakesTheLastPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        var page: Int? = null
        val builder = SetPageDialog.Builder(activity, title = 300, positiveButton = { page = it })
        val input = EditText(activity).apply { setText("300") }
        MultiClickListener(5, builder, input, Ref.BooleanRef().apply { element = true }, SetPageDialog(activity, 0)).onClick(input)
        assertEquals(300, page)
    }

    /** A sound's row in the sound picker says Choose on the control that picks it. */
    @Test
    fun aSoundsPickControlSaysChoose() {
        val choose = com.velrefen.draletra.databinding.ListItemSongBinding.inflate(android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra)), null, false).clickableArea
        org.junit.Assert.assertEquals(listOf("Choose", "Choose"), listOf((choose as android.widget.TextView).text.toString(), choose.contentDescription?.toString()))
    }
}
