package com.velrefen.draletra.ui.progress

import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import org.junit.Assert.assertSame
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.waitFor
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSession7DaysCalendarRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import com.willy.ratingbar.BaseRatingBar
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 37 and 42 on the progress tab: its cards are edited, and the books-read card opens the finished books. */
@RunWith(RobolectricTestRunner::class)
class ProgressTabTest {
    private lateinit var main: MainActivity

    @Before
    fun openTheProgressTab() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("progress-tab-${UUID.randomUUID()}").build())
        val now = System.currentTimeMillis()
        // Both sessions and the finish fall on today, whatever the hour the test runs at.
        val dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The week's other days: a freeze 5 days ago, a repair 4 days ago, and 3 days ago Dune read twice and Kindred once.
        val threeDaysAgo = java.time.LocalDate.now().minusDays(3).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction {
            it.copyToRealmOrUpdate(FenleTraRepairFreeze("f", java.time.LocalDate.now().minusDays(5).toString(), false, false))
            it.copyToRealmOrUpdate(FenleTraRepairFreeze("r", java.time.LocalDate.now().minusDays(4).toString(), true, false))
        } }
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            // A subscriber: the cards these jobs use are pro cards (a free user sees the hidden-stats card instead).
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(
                BookModel().apply {
                    localId = "b1"; name = "Emma"; totalPages = 100; isBookFinsihed = true; dalmeFenInLong = dayStart; ratingFloat = 3f
                    sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 100; readTime = 3_000_000L; startDate = dayStart })
                    sessionList.add(ReadingSessionModel().apply { localId = "s2"; numberOfPages = 15; readTime = 600_000L; startDate = now })
                },
                BookModel().apply {
                    localId = "b2"; name = "Dune"; totalPages = 400
                    sessionList.add(ReadingSessionModel().apply { localId = "s3"; numberOfPages = 10; readTime = 600_000L; startDate = threeDaysAgo + 3_600_000L })
                    sessionList.add(ReadingSessionModel().apply { localId = "s4"; numberOfPages = 10; readTime = 600_000L; startDate = threeDaysAgo + 7_200_000L })
                },
                BookModel().apply {
                    localId = "b3"; name = "Kindred"; totalPages = 264
                    sessionList.add(ReadingSessionModel().apply { localId = "s5"; numberOfPages = 10; readTime = 600_000L; startDate = threeDaysAgo + 3_600_000L })
                },
            ))
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        main.binding.bottomNavigation.selectedItemId = R.id.progress_menu_item
        waitFor { progress()?.adapter?.items?.any { it is ProgressScreenItemView.SingleStats } == true }
    }

    private fun shown() = main.shownInTab()
    private fun progress() = shown() as? ProgressScreenFragment

    /** The card at the first position holding [kind], laid out and bound as the list shows it. */
    private fun card(kind: Class<*>): View {
        val list = progress()!!.requireView().findViewById<RecyclerView>(R.id.progress_screen_rv)
        val position = progress()!!.adapter!!.items.indexOfFirst { kind.isInstance(it) }
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Where [view] lies inside this view, as the framework maps a descendant's rectangle. */
    private fun ViewGroup.boundsOf(view: View) = android.graphics.Rect().also { view.getDrawingRect(it); offsetDescendantRectToMyCoords(view, it) }

    @Test
    fun theBooksReadCardOpensTheFinishedBooks() {
        card(ProgressScreenItemView.BooksRead::class.java).performClick()
        waitFor { shown() is FinishedBooksFragment }
        // Its one title is its own (Books completed), not the infographics list's above it.
        val titles = (shown()!!.requireView() as ViewGroup).descendants.filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.toString() in setOf("Infographics", "Books completed") }.toList()
        assertEquals(listOf("Books completed"), titles.map { it.text.toString() })
        val finished = shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, finished.adapter!!.itemCount)
        // A finger on the book's cover opens its details.
        waitFor { finished.getChildAt(0)?.findViewById<View>(R.id.bookView)?.width ?: 0 > 0 }
        main.tapWithFinger(finished.getChildAt(0).findViewById(R.id.bookView))
        waitFor { shown() is com.velrefen.draletra.ui.bookDetails.BookDetailFragment }
    }

    @Test
    fun theWeeksDayListsEachOfItsSessionsOnce() {
        val week = progress()!!.adapter!!.items.filterIsInstance<ProgressScreenItemView.Calendar>().single().calendarData
        assertEquals(listOf("s1", "s2"), week.last().readingSessionsCalendarSessionData!!.readingSessions.map { it.localId }.sorted())
    }

    /** The week strip's seven days, laid out; the first is six days ago. */
    private fun weekDays() = card(ProgressScreenItemView.Calendar::class.java).findViewById<RecyclerView>(R.id.daysRv).let { days -> (0 until days.childCount).map { days.getChildAt(it) } }

    /** The id names of the views shown in [v], in drawing order. */
    private fun shownIds(v: View): List<String> =
        (if (v.isShown && v !is ConstraintHelper && v.id ushr 24 == 0x7f) listOf(v.resources.getResourceEntryName(v.id)) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { shownIds(v.getChildAt(it)) } else emptyList()

    @Test
    fun aWeekDayWithNoReadingShowsOnlyItsDay() {
        fun images(v: View): Int = if (v is ViewGroup) (0 until v.childCount).sumOf { images(v.getChildAt(it)) } else if (v is ImageView && v.isShown) 1 else 0
        val rows = weekDays().map { images(it) }
        assertEquals(listOf(0, 0, 0), listOf(0, 4, 5).map { rows[it] })
        assertTrue(rows.last() > 0)
    }

    /** A frozen (5 days ago) or repaired (4 days ago) day shows its day and its icon, nothing else. */
    @Test
    fun aFrozenOrRepairedDayShowsOnlyItsDayAndIcon() {
        val days = weekDays()
        assertEquals(List(2) { listOf("dayNumberTv", "dayTv", "iconImg") }, listOf(1, 2).map { shownIds(days[it]) })
    }

    /** Dune read twice and Kindred once on a day are two covers, with no stars as neither was finished then. */
    @Test
    fun aDayWithTwoBooksShowsTwoCoversAndNoStars() {
        val shown = shownIds(weekDays()[3])
        assertEquals(2, shown.count { it == "book_cover_img" })
        // both covers lie within the week strip, not below its edge
        val strip = weekDays()[3].parent as View
        assertTrue(weekDays()[3].height <= strip.height)
        // And the strip ends with its tallest day, with no empty block under the week.
        assertEquals(weekDays().maxOf { it.bottom }, strip.height)
        assertEquals(emptyList<String>(), shown.filter { it == "ratingBar" || it == "rating_bar" })
    }

    /** Today Emma, finished today with 3 stars, shows them (a day with no book finished shows none, above); inside today's column. */
    @Test
    fun aDayWithABookFinishedThatDayShowsItsStars() {
        val stars = weekDays().last().findViewById<BaseRatingBar>(R.id.ratingBar)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, 3f), listOf(stars.isShown, stars.rating))
        val today = weekDays().last()
        assertTrue("stars ${stars.left}..${stars.right} in a column ${today.width} wide", stars.right <= today.width)
    }

    /** A finished book's stars lie right under its own cover, with no cover over them: today (Emma alone) and a day of Emma and Dune. */
    @Test
    fun aFinishedBooksStarsLieRightUnderItsCover() {
        fun assertUnder(day: ViewGroup, cover: View, stars: View, others: List<View>) {
            shadowOf(Looper.getMainLooper()).idle()
            val c = day.boundsOf(cover); val s = day.boundsOf(stars)
            assertTrue("stars $s under cover $c", stars.isShown && s.top - c.bottom in 0..4 && s.left >= c.left - 4 && s.right <= day.width)
            assertTrue("stars $s under another cover", others.none { it.isShown && android.graphics.Rect.intersects(day.boundsOf(it), s) })
        }
        val today = weekDays().last() as ViewGroup
        assertUnder(today, today.findViewById(R.id.bigBookCover), today.findViewById(R.id.ratingBar), emptyList())
        val week = progress()!!.adapter!!.items.filterIsInstance<ProgressScreenItemView.Calendar>().single().calendarData
        val books = listOf(ReadingSessionsCalendarBookSessionData(BookModel().apply { ratingFloat = 3f }, true), ReadingSessionsCalendarBookSessionData(BookModel(), false))
        val adapter = ReadingSession7DaysCalendarRVAdapter {}.apply { submitList(listOf(week.last().copy(readingSessionsCalendarSessionData = ReadingSessionsCalendarSessionData(arrayListOf(), books)))) }
        val day = adapter.onCreateViewHolder(today.parent as ViewGroup, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }.itemView as ViewGroup
        main.findViewById<ViewGroup>(android.R.id.content).addView(day, today.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val slots = listOf(R.id.firstBookCover, R.id.thirdBookCover).map { day.findViewById<View>(it) }
        assertUnder(day, slots[0].findViewById(R.id.book_cover_img), slots[0].findViewById(R.id.rating_bar), listOf(slots[1].findViewById(R.id.book_cover_img)))
    }

    /** The calendar ("See all") keeps Emma, read twice today, once, with both sessions. */
    @Test
    fun theCalendarKeepsEachBookOfADayOnce() {
        card(ProgressScreenItemView.Calendar::class.java).findViewById<View>(R.id.seeAllTv).performClick()
        waitFor { ((shown() as? ReadingSessionCalendarFragment)?.adapter?.itemCount ?: 0) > 7 }
        val day = (shown() as ReadingSessionCalendarFragment).adapter!!.items.filterIsInstance<ReadingSessionsCalendarDayType.DayWithData>()
            .single { it.readingSessionsCalendarDayData.localDate == today() }.readingSessionsCalendarDayData.readingSessionsCalendarSessionData!!
        assertEquals(listOf(2, 1), listOf(day.readingSessions.size, day.booksData.size))
    }

    @Test
    fun aCardRemovedInEditModeStaysOffTheScreen() {
        card(ProgressScreenItemView.Buttons::class.java).findViewById<View>(R.id.configureCardsTv).performClick()
        waitFor { progress()!!.requireView().findViewById<View>(R.id.edit_done_tv).visibility == View.VISIBLE }

        val removed = (progress()!!.adapter!!.items.first { it is ProgressScreenItemView.SingleStats } as ProgressScreenItemView.SingleStats).type
        card(ProgressScreenItemView.SingleStats::class.java).findViewById<View>(R.id.minusImg).performClick()
        // the choice is stored (the card editor lists it as not added) before the user taps done
        fun stored() = FetchEditStatsViewsUseCase().buildEditStatsViews().filterIsInstance<ObbeRenItemView.SingleStat>()
        waitFor { !stored().first { it.type == removed }.added }
        progress()!!.requireView().findViewById<View>(R.id.edit_done_tv).performClick()

        waitFor { progress()!!.requireView().findViewById<View>(R.id.edit_done_tv).visibility != View.VISIBLE }
        waitFor { progress()!!.adapter!!.items.none { it is ProgressScreenItemView.SingleStats && it.type == removed } }
        // The tab shows no button that nothing wires.
        val unwired = listOf(R.id.editButton, R.id.cancelButton, R.id.doneButton, R.id.shareButton)
        assertEquals(emptyList<Int>(), unwired.filter { progress()!!.requireView().findViewById<View>(it).isShown })
    }

    /** A quick second tap on a card's remove icon, while the card slides out, removes nothing more. */
    @Test
    fun aSecondTapWhileACardSlidesOutRemovesNothingMore() {
        card(ProgressScreenItemView.Buttons::class.java).findViewById<View>(R.id.configureCardsTv).performClick()
        waitFor { progress()!!.requireView().findViewById<View>(R.id.edit_done_tv).visibility == View.VISIBLE }
        val count = progress()!!.adapter!!.items.size
        val minus = card(ProgressScreenItemView.SingleStats::class.java).findViewById<View>(R.id.minusImg)
        minus.performClick()
        minus.performClick()
        assertEquals(count - 1, progress()!!.adapter!!.items.size)
    }

    /** With no stored tab settings yet, "Time read" and "30 days" tapped on the chart stay selected when the tab reloads. */
    @Test
    fun timeReadAndThirtyDaysStaySelected() {
        fun stats() = progress()!!.adapter!!.items.filterIsInstance<ProgressScreenItemView.ReadingStats>().single().stats
        // One tap, then the next once the tab has reloaded, as a finger does: each tap starts its own reload.
        card(ProgressScreenItemView.ReadingStats::class.java).findViewById<View>(R.id.timeReadTab).performClick()
        waitFor { !stats().pagesReadSelected }
        card(ProgressScreenItemView.ReadingStats::class.java).findViewById<View>(R.id.days30).performClick()
        waitFor { stats().let { !it.pagesReadSelected && it.dataList.size == 31 } }
    }

    /** A year tapped, then a custom range chosen: the period row shows only Custom selected, with its range. */
    @Test
    fun aCustomRangeAfterAYearLeavesOnlyCustomSelected() {
        fun selected() = progress()!!.adapter!!.items.filterIsInstance<ProgressScreenItemView.PeriodSelector>().single().progressScreenStatsSelectedTime
        card(ProgressScreenItemView.PeriodSelector::class.java).findViewById<View>(R.id.presentYear).performClick()
        waitFor { selected() is com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime.Year }
        // The range picker's answer, as its callback hands it on.
        progress()!!.viewModel.onEvent(com.velrefen.draletra.ui.progress.models.ProgressScreenEvents.PeriodSelectorChanged(
            com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime.Custom(kotlinx.datetime.LocalDate(2026, 1, 1), kotlinx.datetime.LocalDate(2026, 1, 31))))
        waitFor { selected() is com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime.Custom }
        val row = card(ProgressScreenItemView.PeriodSelector::class.java)
        assertEquals(listOf(R.drawable.rounded_left_unselected, R.drawable.center_unselected, R.drawable.center_unselected, R.drawable.rounded_right_selected),
            listOf(R.id.yearAll, R.id.presentYear, R.id.yearOne, R.id.custom).map { shadowOf(row.findViewById<View>(it).background).createdFromResId })
    }

    /** The tab opens with its title (the collection's name, All books); the week strip says what it is before See all; the reading chart reads its tabs, its days, the chart, then the tapped dot's readout. */
    @Test
    fun theTabAndItsCardsReadDownFromTheirNames() {
        val binding = progress()!!.binding as com.velrefen.draletra.databinding.FragmentProgressBinding
        waitFor { binding.selectedCollectionTv.text.isNotBlank() }
        assertEquals(main.getString(R.string.all_books), binding.selectedCollectionTv.text.toString())
        assertSame(binding.selectedCollectionTv, binding.collectionName)
        val week = card(ProgressScreenItemView.Calendar::class.java) as ViewGroup
        val (name, seeAll, days) = listOf(R.id.calendarTitleTv, R.id.seeAllTv, R.id.daysRv).map { week.boundsOf(week.findViewById(it)) }
        assertEquals("Last 7 days", week.findViewById<android.widget.TextView>(R.id.calendarTitleTv).text.toString())
        assertTrue(name.right <= seeAll.left && name.bottom <= days.top && seeAll.bottom <= days.top)
        val stats = card(ProgressScreenItemView.ReadingStats::class.java) as ViewGroup
        val rows = listOf(R.id.pagesReadTab, R.id.days7, R.id.chartView, R.id.selectorView).map { stats.boundsOf(stats.findViewById(it)) }
        assertTrue("$rows", rows.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        assertEquals(stats.boundsOf(stats.findViewById(R.id.pagesReadTab)).top, stats.boundsOf(stats.findViewById(R.id.timeReadTab)).top)
    }

    /** The readathon card holds its picture to a set size, so a large picture leaves its name, goals and dates on screen. */
    @Test
    fun theReadathonCardKeepsItsWordsOnScreen() {
        val card = StatsCalrenixCardHolderBinding.inflate(main.layoutInflater)
        card.statsCalrenixImg.setImageBitmap(android.graphics.Bitmap.createBitmap(1000, 1000, android.graphics.Bitmap.Config.ARGB_8888))
        val screen = main.resources.displayMetrics
        card.root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        card.root.layout(0, 0, screen.widthPixels, card.root.measuredHeight)
        assertTrue(listOf(card.statsCalrenixHeader, card.statsCalrenixGoals, card.statsCalrenixDates).all { it.bottom <= screen.heightPixels })
    }

    /** The collection picker's "No collection" row shows its name alone: nothing sets a tick or an icon on it. */
    @Test
    fun theCollectionPickersNoCollectionRowShowsNoIcon() {
        progress()!!.requireView().findViewById<View>(R.id.selected_collection_tv).performClick()
        val picker = { progress()!!.childFragmentManager.findFragmentByTag("GaldaVanDialogFragment")?.view?.findViewById<RecyclerView>(R.id.collections_rv) }
        waitFor { (picker()?.childCount ?: 0) > 0 }
        val first = picker()!!.getChildAt(0)
        assertEquals(main.getString(R.string.label_no_collection), first.findViewById<android.widget.TextView>(R.id.collectionName).text.toString())
        assertTrue(listOf(R.id.checkIcon, R.id.secondaryIcon).none { first.findViewById<View>(it).isShown })
    }

    /** The top bar's settings control says what it is, and its divider is a full-width line under the bar. */
    @Test
    fun theTopBarSettingsSaysSettingsAndItsDividerLiesUnderTheBar() {
        val screen = progress()!!.requireView()
        assertEquals(main.getString(R.string.settings), screen.findViewById<View>(R.id.settings_button).contentDescription)
        val divider = screen.findViewById<View>(R.id.app_bar_divider)
        assertTrue(divider.top >= screen.findViewById<View>(R.id.layouts_flow_top).bottom && divider.width == screen.width)
    }

    /**
     * The annotations card's controls say which list they open (Quotes, Thoughts, Words), and in edit mode
     * each card's remove control says Remove and the reading stats card's move control says Move.
     */
    @Test
    fun theCardsControlsSayWhatTheyDo() {
        val notes = card(ProgressScreenItemView.BooksAnnotations::class.java)
        assertEquals(listOf("Quotes", "Thoughts", "Words"), listOf(R.id.quoteViewBg, R.id.thoughtViewBg, R.id.wordViewBg).map {
            notes.findViewById<android.widget.TextView>(it).run { assertEquals(text, contentDescription); text.toString() }
        })
        card(ProgressScreenItemView.Buttons::class.java).findViewById<View>(R.id.configureCardsTv).performClick()
        waitFor { progress()!!.requireView().findViewById<View>(R.id.edit_done_tv).visibility == View.VISIBLE }
        assertEquals("Remove", card(ProgressScreenItemView.SingleStats::class.java).findViewById<View>(R.id.minusImg).contentDescription)
        assertEquals("Move", card(ProgressScreenItemView.ReadingStats::class.java).findViewById<View>(R.id.arrowImg).contentDescription)
    }

    /** The hidden-stats card that a free user sees says what its tap opens, beside its blurred preview at a size in dp (not Glide's 12 px). */
    @Test
    fun theHiddenStatsCardSaysMoreStatsWithPro() {
        progress()!!.adapter!!.updateData(listOf(ProgressScreenItemView.HiddenStats), false)
        val hidden = card(ProgressScreenItemView.HiddenStats::class.java) as ViewGroup
        assertTrue((0 until hidden.childCount).map { hidden.getChildAt(it) }.any { it is android.widget.TextView && it.isShown && it.text.toString() == "More stats with Pro" })
        val icon = hidden.findViewById<View>(R.id.hiddenIcon)
        assertEquals((48 * icon.resources.displayMetrics.density + 0.5f).toInt(), icon.width)
    }
}
