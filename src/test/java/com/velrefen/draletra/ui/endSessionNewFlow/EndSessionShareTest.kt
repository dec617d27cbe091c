package com.velrefen.draletra.ui.endSessionNewFlow

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.descendants
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel.UiState
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchSessionSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Job 32: after a session the flow shows the share card with the session's pages and the common ones (streak, level); its Continue goes on with the flow. */
@RunWith(RobolectricTestRunner::class)
class EndSessionShareTest {

    @Test
    fun theFlowShowsTheShareCardWithTheSessionAndStreakPages() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("share-${UUID.randomUUID()}").build())
        val now = System.currentTimeMillis()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(GoalModel().apply { localId = "y"; goalType = GoalType.YEARLY.value; numberGoal = 12; isActive = true; isFailed = false; startDate = now - 1_000; endDate = now + 86_400_000L })
            }
        }
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            books.saveBooks(listOf(BookModel().apply {
                localId = "b1"; name = "Dune"; totalPages = 400
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 20; readTime = 1_200_000L; startDate = now - 1_800_000L })
            }))
        }
        books.readingSessions.addAll(books.findBookByLocalId("b1")!!.sessionList)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded && books.findBookByLocalId("b1") != null }   // the start's book reload is over

        val helper = GlobalContext.get().get<EndSessionFlowHelper>()
        helper.endSessionFlowModel = EndSessionFlowModel(false, false, false, true, false, false, "b1", 20, null, null, false, false, mutableListOf())
        main.lifecycleScope.launch { helper.handleEndSession(main, false) }

        fun shown() = main.supportFragmentManager.fragments.filterIsInstance<ShareSessionDialogFragment>().firstOrNull()
        waitFor { shown()?.getShareViewModel()?.uiState?.value is UiState.SharePages }
        val pages = (shown()!!.getShareViewModel().uiState.value as UiState.SharePages).pages
        assertEquals("Dune", (pages.first() as SolnoRenPage.ReadingNow).bookModel.name)
        assertTrue(pages.any { it is SolnoRenPage.FenleTra && it.streak == 1 })
        assertTrue(pages.any { it is SolnoRenPage.CurrentLevel })
        assertEquals(false, helper.endSessionFlowModel.showSolnoRenDialog)   // shown once
        // The story share reads its page from the pager that shows the pages.
        shown()!!.viewBinding.run { assertSame(sessionShareViewpager, viewPager) }

        // Continue runs the flow's next step (here the streak pick), then the card closes.
        helper.endSessionFlowModel.showPickStreak = true
        shown()!!.requireView().findViewById<android.view.View>(com.twodoor.draletra.R.id.continue_btn).performClick()
        waitFor { shown() == null && main.supportFragmentManager.findFragmentByTag("PickStreakDialog") != null }
    }

    /** With no yearly goal set, the session's share pages are still made, their goal reading 0/0. */
    @Test
    fun theSessionsSharePagesNeedNoYearlyGoal() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("share-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply { localId = "b7"; name = "Dune"; totalPages = 400 }) } }
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        waitFor { books.findBookByLocalId("b7") != null }
        val pages = runBlocking { GlobalContext.get().get<FetchSessionSharablePagesUseCase>()("b7") }
        assertEquals("0/0", (pages!!.first() as SolnoRenPage.ReadingNow).booksGoal)
    }

    /** Job 32: the summary's Continue (actionButton) ends a first session into its flow, which shows the achievement it unlocked ("First session", its name and description); its no-thanks Continue closes it and the streak step follows. */
    @Test
    fun aFirstSessionsSummaryContinuesToFirstSessionUnlockedThenTheStreak() {
        val (main, summary) = openSummary(BookModel().apply { localId = "b2"; name = "Emma"; totalPages = 300; currentPage = 10 }, firstSession = true) {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(AchiModel().apply { id = "1"; name = "First session"; description = "Log your first reading session." }) } }   // the splash's badges
        }
        val action = summary.requireView().findViewById<TextView>(R.id.actionButton)
        assertEquals("Continue", action.text.toString())
        assertEquals(View.GONE, summary.requireView().findViewById<View>(R.id.continue_btn).visibility)   // no second, dead Continue
        summary.requireView().findViewById<CheckBox>(R.id.skip_reflection_checkbox).isChecked = true   // no reflection step
        action.performClick()

        fun unlocked() = main.supportFragmentManager.fragments.filterIsInstance<AchievementUnlockedDialogFragment>().firstOrNull()
        continueShareCard(main)   // an unfinished session: the session's share card, no review step
        waitFor { unlocked() != null }
        assertEquals("1", unlocked()!!.requireArguments().getString("ACHIEVEMENT_ID"))
        waitFor { unlocked()?.view?.findViewById<TextView>(R.id.achievement_name_tv)?.text?.toString() == "First session" }
        assertEquals("Log your first reading session.", unlocked()!!.requireView().findViewById<TextView>(R.id.achievement_body_tv).text.toString())
        unlocked()!!.requireView().findViewById<View>(R.id.no_thanks_tv).performClick()
        waitFor { unlocked() == null && main.supportFragmentManager.findFragmentByTag("FenleTraDialog") != null }
    }

    /** Job 32: with "Skip reflection" unticked the summary's Continue leads to the reflection step; its Maybe later goes on to the streak. */
    @Test
    fun anUntickedSkipReflectionShowsTheReflectionStep() {
        val (main, summary) = openSummary(BookModel().apply { localId = "b4"; name = "Beloved"; totalPages = 320; currentPage = 10 })
        summary.requireView().findViewById<TextView>(R.id.actionButton).performClick()

        fun reflection() = main.supportFragmentManager.findFragmentByTag("ReflectionDialog")
        continueShareCard(main)
        waitFor { reflection()?.view != null }
        reflection()!!.requireView().findViewById<View>(R.id.maybe_latter_btn).performClick()
        waitFor { reflection() == null && main.supportFragmentManager.findFragmentByTag("FenleTraDialog") != null }
    }

    /** Job 32: the summary shows one "Skip reflection" box (the one its Continue reads), faded in beside its Continue. */
    @Test
    fun theSummaryShowsOneSkipReflectionBox() {
        val (main, summary) = openSummary(BookModel().apply { localId = "b3"; name = "Kindred"; totalPages = 264; currentPage = 10 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))   // the entrance fades the box in after 1.8 s

        val boxes = ArrayList<View>().also { summary.requireView().findViewsWithText(it, "Skip reflection", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(View.VISIBLE, summary.requireView().findViewById<View>(R.id.skip_reflection_checkbox).visibility)
        assertEquals(1, boxes.count { it.isShown })
    }

    /** A saved session credits the diamonds it earned to the store's balance. */
    @Test
    fun aSavedSessionCreditsTheDiamondsItEarned() {
        openSummary(BookModel().apply { localId = "b8"; name = "Emma"; totalPages = 300; currentPage = 10 }, diamonds = "5") {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = 40, unlockedBooks = 0, wasDataCombined = true)) } }
        }
        assertEquals(45, runBlocking { GlobalContext.get().get<StoreRepository>().getStorePrefs().diamonds })
    }

    /** A session ended while a countdown timer is set still loads its summary (the countdown's end time is no session id). */
    @Test
    fun theSummaryLoadsWhileACountdownIsSet() {
        val store = GlobalContext.get().get<DataStoreManager>()
        val (_, summary) = openSummary(BookModel().apply { localId = "b9"; name = "Emma"; totalPages = 300; currentPage = 10 }) {
            runBlocking { store.saveLongPreference(System.currentTimeMillis() + 600_000L) }
        }
        runBlocking { store.observeBooks() }   // the countdown's end time is removed again
        assertTrue(summary.viewModel.sessionId.isNotBlank())
    }

    /** A session ended on the book's last page opens the book-finished step; its Continue stores the book finished and the review step follows. */
    @Test
    fun aSessionEndedOnTheLastPageFinishesTheBookAndTheReviewFollows() {
        val (main, summary) = openSummary(BookModel().apply { localId = "b5"; name = "Persuasion"; totalPages = 180; currentPage = 160 }, finished = true)
        summary.requireView().findViewById<CheckBox>(R.id.skip_reflection_checkbox).isChecked = true
        summary.requireView().findViewById<TextView>(R.id.actionButton).performClick()

        fun finishStep() = main.supportFragmentManager.fragments.filterIsInstance<DalmeFenDialog>().firstOrNull { it.view != null }
        idleUntil { finishStep()?.requireView()?.findViewById<View>(R.id.continue_btn)?.hasOnClickListeners() == true }
        finishStep()!!.viewBinding.rateBar.rating = 4f
        finishStep()!!.requireView().findViewById<View>(R.id.continue_btn).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is BookReviewDialog && it.view != null } }
        waitFor { GlobalContext.get().get<BookRepository>().findBookByLocalId("b5")?.isBookFinsihed == true }
    }

    /** The book-finished step is opaque and shows one row of stars, the rating its Share hands the infographic; its total read time reads as the details' does, to the second. */
    @Test
    fun theBookFinishedStepIsOpaqueAndItsShareSharesTheStarsShown() {
        val (main, summary) = openSummary(BookModel().apply {
            localId = "b6"; name = "Kindred"; totalPages = 264; currentPage = 250
            sessionList.add(ReadingSessionModel().apply { localId = "k1"; numberOfPages = 250; readTime = 9_000L; startDate = 1_000L })
        }, finished = true)
        summary.requireView().findViewById<CheckBox>(R.id.skip_reflection_checkbox).isChecked = true
        summary.requireView().findViewById<TextView>(R.id.actionButton).performClick()

        fun finishStep() = main.supportFragmentManager.fragments.filterIsInstance<DalmeFenDialog>().firstOrNull { it.view != null }
        idleUntil { finishStep()?.requireView()?.findViewById<View>(R.id.share_btn)?.hasOnClickListeners() == true }
        val step = finishStep()!!.requireView() as android.view.ViewGroup
        assertTrue(step.background != null && step.descendants.count { it is com.willy.ratingbar.BaseRatingBar && it.isShown } == 1)
        // The book's 9 s session and the summary's 10 minutes, to the second as the details read it.
        assertEquals("10m 9s", step.findViewById<TextView>(R.id.read_time_tv).text.toString())
        finishStep()!!.viewBinding.rateBar.rating = 4f
        step.findViewById<View>(R.id.share_btn).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("InfoGFragment") != null }
        assertEquals(4f, main.supportFragmentManager.findFragmentByTag("InfoGFragment")!!.requireArguments().getFloat("RATING_ARG"))
    }

    /** The summary's figures and each later step's follow their own names; the goal, reflection, streak, book-finished and review steps open with their title; the streak's empty days list takes no room. */
    @Test
    fun eachStepOpensWithItsTitleAndEachFigureFollowsItsName() {
        val (main, summary) = openSummary(BookModel().apply { localId = "b7"; name = "Ubik"; totalPages = 200; currentPage = 10 })
        fun named(v: View) = (v.parent as android.view.ViewGroup).run { indexOfChild(v) > 0 && (getChildAt(indexOfChild(v) - 1) as? TextView)?.text?.isNotBlank() == true }
        val root = summary.requireView()
        assertTrue(listOf(R.id.total_read_time_tv, R.id.total_pages_tv, R.id.total_diamonds_tv, R.id.time_left_tv).all { named(root.findViewById(it)) })
        val steps = listOf(R.layout.daily_goal_dialog, R.layout.reading_reflection_dialog, R.layout.reading_streak_dialog, R.layout.book_finished_dialog, R.layout.dialog_book_review, R.layout.share_reading_now_item_view)
            .map { main.layoutInflater.inflate(it, null).apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 720, measuredHeight) } }
        val titles = steps.dropLast(1).map { step -> (step as android.view.ViewGroup).descendants.filterIsInstance<TextView>().first { t -> t.text.isNotBlank() && generateSequence<View>(t) { it.parent as? View }.all { it.visibility == View.VISIBLE } }.id }
        assertEquals(listOf(R.id.header_tv, R.id.header_tv, R.id.header_tv, R.id.header_tv, R.id.header), titles)
        val figures = listOf(R.id.progressText, R.id.goalText, R.id.timerTextView, R.id.read_time_tv, R.id.tvReadTimeValue, R.id.tvPagesValue, R.id.tvBooksValue)
        assertTrue(figures.all { id -> named(steps.firstNotNullOf { it.findViewById(id) }) })
        assertEquals(0, steps[2].findViewById<View>(R.id.days_rv).height)
    }

    /** The full-screen book-finished and review steps fill their window: no empty block above the title or under the last control. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theBookFinishedAndReviewStepsFillTheirWindow() {
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))
        for (layout in listOf(R.layout.book_finished_dialog, R.layout.dialog_book_review)) {
            val step = inflater.inflate(layout, null) as android.view.ViewGroup
            step.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            step.layout(0, 0, 720, 1280)
            val shown = step.descendants.filter { it !is android.view.ViewGroup && it !is nl.dionsegijn.konfetti.xml.KonfettiView && it.height > 0 }
                .map { android.graphics.Rect().apply { it.getDrawingRect(this); step.offsetDescendantRectToMyCoords(it, this) } }
            assertEquals(listOf(true, true), listOf(shown.minOf { it.top } < 1280 / 6, shown.maxOf { it.bottom } > 1280 * 5 / 6))
        }
    }

    /** The streak step fills its window with its column centred, the streak count and days left show under the names the code writes, and its Continue is drawn with its word. */
    @Test
    fun theStreakStepShowsItsCountDaysLeftAndContinueInItsWindow() {
        val (main, _) = openSummary(BookModel().apply { localId = "b8"; name = "Emma"; totalPages = 300; currentPage = 10 })
        val streak = com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog().also { it.show(main.supportFragmentManager, "FenleTraDialog") }
        idleUntil { streak.view?.findViewById<View>(R.id.continueButton)?.hasOnClickListeners() == true }
        idleUntil { streak.requireView().findViewById<View>(R.id.buttonsLayout).animation?.hasEnded() != false }
        val root = streak.requireView() as android.view.ViewGroup
        val texts = listOf(R.id.reading_streak, R.id.reading_streak_days_left_tv).map { root.findViewById<TextView>(it).text.toString() }
        assertTrue(texts[0].endsWith("streak") && texts[1].contains("days left"))
        val column = root.getChildAt(0)
        assertEquals(listOf(true, true), listOf(column.height == root.height, column.findViewById<View>(R.id.header_tv).top > root.height / 10))
        val button = root.findViewById<TextView>(R.id.continueButton)
        val own = android.graphics.Bitmap.createBitmap(button.width, button.height, android.graphics.Bitmap.Config.ARGB_8888).also { button.draw(android.graphics.Canvas(it)) }
        assertTrue("Continue" == button.text.toString() && own.getPixel(8, button.height / 2) ushr 24 == 0xff)   // its panel is drawn
    }

    /** Continues the session's share card once it shows (an unfinished session's step; no review step before it). */
    private fun continueShareCard(main: MainActivity) {
        fun share() = main.supportFragmentManager.fragments.filterIsInstance<ShareSessionDialogFragment>().firstOrNull { it.view != null }
        waitFor { share()?.getShareViewModel()?.uiState?.value is UiState.SharePages }
        assertTrue(main.supportFragmentManager.fragments.none { it is BookReviewDialog })
        share()!!.requireView().findViewById<View>(R.id.continue_btn).performClick()
    }

    /** The main screen with [book] saved and its end-of-session summary shown, Continue enabled; [seed] fills the fresh Realm first. */
    private fun openSummary(book: BookModel, firstSession: Boolean = false, finished: Boolean = false, diamonds: String? = null, seed: () -> Unit = {}): Pair<MainActivity, ReadingPriveRixDialog> {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("summary-${UUID.randomUUID()}").build())
        seed()
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            books.saveBooks(listOf(book))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded && books.findBookByLocalId(book.localId) != null }
        val args = bundleOf("BOOK_ID_ARG" to book.localId, "PAGES_READ_ARG" to "20", "TIME_READ_ARG" to 600_000L)
        if (firstSession) args.putBoolean("FIRST_SESSION", true)
        if (finished) args.putBoolean("IS_BOOK_FINISHED", true)
        if (diamonds != null) args.putString("DIAMONDS_EARNED_ARG", diamonds)
        val summary = ReadingPriveRixDialog().apply { arguments = args }
        summary.show(main.supportFragmentManager, "ReadingPriveRixDialog")
        waitFor { summary.view?.findViewById<TextView>(R.id.actionButton)?.isEnabled == true }
        return main to summary
    }
}
