/*
 * Robolectric tests of the reading-sessions calendar. They cover the month grid that the day-type
 * use case builds from day data, the date range the calendar opens on, and the screen itself, both
 * in a bare activity and in MainActivity's tab. Helpers build an April 2026 month of day entries,
 * open the calendar fragment, and bind single day cells through the calendar adapter at fixed
 * pixel sizes, so tests can check what each view shows and where it lies. Every test that opens
 * the screen first gives Realm a fresh, uniquely named default configuration. Screen tests then
 * click controls and wait on fragment-manager tags or adapter state before asserting.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ReadingSessionsDayDetailsDialogBinding
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionDayDetailsRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsItemViewType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.waitFor
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.willy.ratingbar.BaseRatingBar
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ReadingSessionsCalendarMonthTest {

    /** April 2026 (starts on a Wednesday, 30 days), with sessions on the given days. */
    /** Opens the calendar screen in an activity and waits for its month. */
    private fun openCalendar(): ReadingSessionCalendarFragment {
        // The activity is built through setup, and its theme is set before the fragment is added,
        // so the fragment's views inflate under the app's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Draletra)
        val fragment = ReadingSessionCalendarFragment()
        // commitNow runs the add transaction at once instead of queueing it, so the fragment is
        // attached to the activity's content view when this line returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The grid starts with seven weekday headers, as the grid test asserts. An item count
        // above seven therefore means the month's blanks and days have been submitted, not just
        // the headers.
        waitFor { (fragment.adapter?.itemCount ?: 0) > 7 }
        return fragment
    }

    /** The calendar as the progress tab shows it, in MainActivity of an onboarded user. */
    private fun openCalendarFromMain(): Pair<MainActivity, ReadingSessionCalendarFragment> {
        // A random UUID in the Realm file name keeps one test's saved books and sessions out of
        // every other test's data.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calendar-${UUID.randomUUID()}").build())
        // The user is marked onboarded through the Koin-held DataStoreManager before MainActivity
        // is built. runBlocking makes the write finish before the activity reads it.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        val calendar = ReadingSessionCalendarFragment()
        // The non-null assertion fails with an exception if MainActivity has no current fragment.
        // Otherwise the calendar is shown through that fragment's showTab.
        main.currentFragment()!!.showTab(calendar)
        waitFor { (calendar.adapter?.itemCount ?: 0) > 7 }
        // Both are returned so callers can read strings from the activity and drive the calendar's
        // controls.
        return main to calendar
    }

    /**
     * Offsets 0 through 29 give April 1 through April 30, so index i holds day i + 1. shortDay
     * takes the first three letters of the weekday enum name, so April 1 gives "WED". isToday is
     * always false, so no entry is marked as today.
     */
    private fun april(readingDays: Set<Int>) = (0 until 30).map { offset ->
        val date = LocalDate(2026, 4, 1).plus(offset, DateTimeUnit.DAY)
        // Day numbers in readingDays outside 1..30 match no date and are ignored. A matching day
        // gets BOOK type and session data with one blank session and no books, and every other day
        // gets EMPTY and null data.
        val read = date.dayOfMonth in readingDays
        ReadingSessionsCalendarDayData(
            shortDay = date.dayOfWeek.name.take(3),
            dayOfMonth = date.dayOfMonth.toString(),
            readingSessionsCalendarItemType = if (read) ReadingSessionsCalendarItemType.BOOK else ReadingSessionsCalendarItemType.EMPTY,
            localDate = date,
            isToday = false,
            readingSessionsCalendarSessionData = if (read) ReadingSessionsCalendarSessionData(arrayListOf(ReadingSessionModel()), emptyList()) else null,
            icon = null,
        )
    }

    @Test
    fun aMonthGridHasWeekdayHeadersLeadingBlanksItsDaysAndWeekDividers() {
        Locale.setDefault(Locale.US) // weeks start on Sunday
        // The use case gets Dispatchers.Unconfined, and buildDayTypeList is called directly on the
        // prepared April data, with sessions on the 3rd, 4th and 20th.
        val grid = FetchReadingSessionsCalendarDayTypeListUseCase(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined)
            .buildDayTypeList(april(setOf(3, 4, 20)))

        // The cast to ShortDay throws if any of the first seven items is not a weekday header,
        // which fails the test.
        assertEquals(listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"),
            grid.take(7).map { (it as ReadingSessionsCalendarDayType.ShortDay).shortDay })
        // April 1st is a Wednesday: three blanks before it
        assertEquals(List(3) { ReadingSessionsCalendarDayType.Empty }, grid.subList(7, 10))
        // filterIsInstance keeps grid order, so the collected days run from April 1 to April 30.
        val days = grid.filterIsInstance<ReadingSessionsCalendarDayType.DayWithData>().map { it.readingSessionsCalendarDayData }
        // Thirty entries in gives thirty DayWithData cells out, one per date, with none dropped or
        // repeated.
        assertEquals(30, days.size)
        // Only the days passed to april carry session data, and they appear in ascending date
        // order.
        assertEquals(listOf(3, 4, 20), days.filter { it.readingSessionsCalendarSessionData != null }.map { it.localDate.dayOfMonth })
        // 33 cells make 5 rows, so 4 dividers between them
        assertEquals(4, grid.count { it == ReadingSessionsCalendarDayType.Divider })
        // 7 headers, 3 leading blanks, 30 days and 4 dividers make 44 items. April 30 is a
        // Thursday, so the last row holds Sunday 26 to Thursday 30 with no trailing blanks.
        assertEquals(7 + 33 + 4, grid.size)
    }

    @Test
    fun theCalendarOpensOnTheWholeCurrentMonth() {
        // fetchDates is called without any stored data. Its range is checked against today's date.
        val dates = FetchReadingSessionsCalendarDatesUseCase.fetchDates()
        val now = today()
        // One month after the first of this month, less one day, is this month's last day. For
        // example, a February 2026 today gives March 1, so the end is February 28.
        val firstOfNext = LocalDate(now.year, now.monthNumber, 1).plus(1, DateTimeUnit.MONTH)

        assertEquals(LocalDate(now.year, now.monthNumber, 1), dates.startLocalDate)
        assertEquals(firstOfNext.plus(-1, DateTimeUnit.DAY), dates.endLocalDate)
        // The earliest date that can be reached is fixed at January 1, 2010.
        assertEquals(LocalDate(2010, 1, 1), dates.minLocalDate)
        // The latest date is December 31 of the year after today's year.
        assertEquals(LocalDate(now.year + 1, 12, 31), dates.maxLocalDate)
    }

    @Test
    fun theCalendarScreenShowsTheMonthsSessionsAndADaysDetails() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calendar-${UUID.randomUUID()}").build())
        val now = System.currentTimeMillis()
        runBlocking {
            // One book, Emma, is saved with one 30-page session of 1,800,000 ms (30 minutes). Its
            // startDate is one minute before now, which puts the session on today's cell, the one
            // tapped below.
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(
                BookModel().apply {
                    localId = "b1"; name = "Emma"; totalPages = 300
                    sessionList.add(ReadingSessionModel().apply { localId = "s1"; bookId = "b1"; numberOfPages = 30; readTime = 1_800_000L; startDate = now - 60_000 })
                },
            ))
        }
        val fragment = openCalendar()
        val activity = fragment.requireActivity()
        val binding = fragment.binding

        // The progress bar being gone shows that loading finished before the grid is inspected.
        assertEquals(View.GONE, binding.layoutProgressBar.visibility)
        val date = today()
        // The month title is expected to end with the current year, whatever the month name before
        // it.
        assertTrue(binding.monthTv.text.toString().endsWith(date.year.toString()))
        val list = binding.calendarRv
        // Measuring and laying out at 1080x4000 px gives the list room to bind every position.
        // Positions without a bound holder return null below and are dropped by mapNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val cells = (0 until fragment.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        // Cells without a day_number_tv return null and are skipped. The first cell whose number
        // equals today's day of the month is the one that holds the saved session.
        val todayCell = cells.first { it.findViewById<TextView>(R.id.day_number_tv)?.text == date.dayOfMonth.toString() }
        todayCell.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is ReadingSessionsCalendarDayDetailsDialog } }
        // The day's sheet shows the session's book and pages (its rows come from the day's sessions).
        val pages = activity.getString(R.string.pages_read_with_number, 30)
        // Walks the view tree depth-first and collects the text of every TextView leaf, so the
        // check below does not depend on which row holds which text.
        fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())
        // The sheet's rows are bound asynchronously, so the wait is on the texts appearing, not
        // only on the dialog being added.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<ReadingSessionsCalendarDayDetailsDialog>().any { it.view?.texts()?.containsAll(listOf("Emma", pages)) == true } }
        // A day's header that is no finished book's showed five empty stars.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ReadingSessionsCalendarDayDetailsDialog>().single().requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.rateBar).visibility)
        // The session's row showed the stars of a finished book's row.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.starsImg, R.id.ratingBar).map { sheet.findViewById<View>(it).visibility })
    }

    /** A finished book's day header shows no "Pages read: null", and the day sheet holds one list. */
    @Test
    fun aFinishedBooksDayHeaderHidesItsPagesAndTheSheetHoldsOneList() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val sheet = ReadingSessionsDayDetailsDialogBinding.inflate(LayoutInflater.from(context))
        // Among the sheet root's direct children, the RecyclerViews must be exactly the binding's
        // recyclerView, so no second list sits beside it.
        assertEquals(listOf<View>(sheet.recyclerView), (0 until sheet.rootView.childCount).map { sheet.rootView.getChildAt(it) }.filterIsInstance<RecyclerView>())
        // A BOOK-type item is built for a book named Emma with no pages set, which is the case
        // whose pages text must not show.
        val finished = ReadingSessionsDayDetailsViewItem(ReadingSessionsDayDetailsItemViewType.BOOK, book = BookModel().apply { name = "Emma" }, totalTime = "1h", date = "18")
        val adapter = ReadingSessionDayDetailsRVAdapter(context, arrayListOf(finished)) {}
        // The holder is created with view type 0 in a throwaway FrameLayout parent and bound at
        // position 0, the finished item.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // INVISIBLE, not GONE, means the pages text is hidden but its space in the header is kept.
        assertEquals(View.INVISIBLE, holder.itemView.findViewById<View>(R.id.pagesTv).visibility)
    }

    /** A day read in two books shows its day and the two covers fanned one over the other, no bookmark or stars nothing binds. */
    @Test
    fun aDayCellHoldsItsDayAndItsCoversOnly() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        // Two unfinished books (the false flag), Emma and Dune, fill the day's book list.
        val books = listOf("Emma", "Dune").map { ReadingSessionsCalendarBookSessionData(BookModel().apply { name = it }, false) }
        // Index 2 is April 3. copy keeps its date and type but replaces the session data with one
        // that lists the two books.
        val day = april(setOf(3))[2].copy(readingSessionsCalendarSessionData = ReadingSessionsCalendarSessionData(arrayListOf(ReadingSessionModel()), books))
        // One DayWithData item is submitted, with null as the second argument, so position 0 is
        // this day.
        val adapter = ReadingSessionsCalendarRVAdapter {}.apply { submitItems(listOf(ReadingSessionsCalendarDayType.DayWithData(day)), null) }
        // View type 1 is passed when creating the holder, the same type every day-cell test here
        // uses.
        val cell = adapter.onCreateViewHolder(FrameLayout(context), 1).also { adapter.onBindViewHolder(it, 0) }.itemView
        // The cell is 154 px wide exactly and takes whatever height its content needs, then is
        // laid out at that size.
        cell.measure(View.MeasureSpec.makeMeasureSpec(154, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        cell.layout(0, 0, 154, cell.measuredHeight)
        // Lists the resource names of visible views in depth-first order. Constraint helpers and
        // id-less views add no name, and a view that is not VISIBLE hides its whole subtree.
        fun View.shown(): List<String> = if (visibility != View.VISIBLE) emptyList() else
            listOfNotNull(if (this is androidx.constraintlayout.widget.ConstraintHelper || id == View.NO_ID) null else resources.getResourceEntryName(id)) +
                if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shown() } else emptyList()
        // book_cover_img appears twice because each cover holds its own image. No other named view
        // is visible in the cell.
        assertEquals(listOf("day_number_tv", "images_container", "first_book_cover", "book_cover_img", "second_book_cover", "book_cover_img"), cell.shown())
        val (first, second) = listOf(R.id.first_book_cover, R.id.second_book_cover).map { cell.findViewById<View>(it) }
        // The second cover's top lies above the first cover's bottom, so the two covers overlap
        // vertically.
        assertTrue(second.top < first.bottom)
    }

    /** Below one row of controls (Back and the month picker among them), the month's weeks share the height calendarContainer leaves them, none under the screen's edge. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theMonthsWeeksShareTheHeightLeftBelowTheControls() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calendar-${UUID.randomUUID()}").build())
        val fragment = openCalendar()
        val binding = fragment.binding
        val month = binding.monthTv.text.toString()
        // Going to the next month forces the grid to be rebuilt and sized again, rather than
        // checking only the first layout.
        binding.nextImg.performClick()
        // A positive adapter itemHeight is the sign that the row height for the new month has been
        // computed.
        waitFor { binding.monthTv.text.toString() != month && fragment.adapter!!.itemHeight > 0 }
        val list = binding.calendarRv
        // Waiting for no pending layout and one child per item means every cell of the month is
        // laid out before any bounds are checked.
        waitFor { !list.isLayoutRequested && list.childCount == fragment.adapter!!.itemCount }
        // No cell's bottom may pass the list's height, so all weeks fit without scrolling.
        assertTrue((0 until list.childCount).all { list.getChildAt(it).bottom <= list.height })
        val row = listOf(binding.topBarBackArea, binding.previousImg, binding.monthTv, binding.nextImg, binding.monthPickerImg, binding.shareImg)
        // zipWithNext compares neighbours, so each control must end at or before the next one's
        // left edge, from Back to Share.
        assertTrue(row.zipWithNext().all { (a, b) -> a.right <= b.left })
        // The root's direct children are taken in child order. Hidden ones and constraint helpers
        // are dropped, and the rest are named by their resource entry.
        val shown = (0 until binding.root.childCount).map { binding.root.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && it !is androidx.constraintlayout.widget.ConstraintHelper }.map { it.resources.getResourceEntryName(it.id) }
        assertEquals(listOf("next_img", "previous_img", "share_img", "top_bar_back_area", "monthPickerImg", "monthTv", "calendarContainer", "topBarDivider"), shown)
    }

    /** Share shares the month shown and the calendar stays open; the top bar's Back closes it. */
    @Test
    fun shareSharesTheMonthAndTheTopBarsBackClosesTheCalendar() {
        val calendar = openCalendarFromMain().second
        calendar.binding.shareImg.performClick()
        waitFor { calendar.parentFragmentManager.findFragmentByTag("ReadingSessionsCalendarShareDialog") != null }
        // After Share, the calendar must still be added and not being removed, so sharing does not
        // close it.
        assertTrue(calendar.isAdded && !calendar.isRemoving)
        calendar.binding.topBarBackArea.performClick()
        waitFor { !calendar.isAdded }
    }

    /** The month picker opens the date picker, and the month picked there is the one shown. */
    @Test
    fun theMonthPickedInTheDatePickerIsShown() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calendar-${UUID.randomUUID()}").build())
        val fragment = openCalendar()
        val manager = fragment.requireActivity().supportFragmentManager
        fragment.binding.monthPickerImg.performClick()
        // The wait is on the dialog's view, not just its tag, so its pickers exist before they are
        // used.
        waitFor { manager.findFragmentByTag("ReadingSessionsCalendarDatePickerDialog")?.view != null }
        val picker = manager.findFragmentByTag("ReadingSessionsCalendarDatePickerDialog")!!.requireView()
        // January is picked, or February when today is in January, so the picked month always
        // differs from the one shown and the title has to change.
        val month = if (today().monthNumber == 1) 2 else 1
        // The picker value is a 1-based month number.
        picker.findViewById<NumberPicker>(R.id.monthPicker).value = month
        picker.findViewById<View>(R.id.done_tv).performClick()
        // DateFormatSymbols.months is 0-based, hence month - 1. For example, month 1 gives
        // "January" under a US locale.
        val name = java.text.DateFormatSymbols(Locale.getDefault()).months[month - 1]
        waitFor { fragment.binding.monthTv.text.startsWith(name) }
    }

    /** A day with a book finished that day shows that book's stars inside its cell. */
    @Test
    fun aDayWithABookFinishedThatDayShowsItsStarsInItsCell() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        // The only book is marked finished (true) with a 3-star rating, so its cell is the one
        // that should show stars.
        val finished = ReadingSessionsCalendarBookSessionData(BookModel().apply { name = "Emma"; ratingFloat = 3f }, true)
        val day = april(setOf(3))[2].copy(readingSessionsCalendarSessionData = ReadingSessionsCalendarSessionData(arrayListOf(ReadingSessionModel()), listOf(finished)))
        // The adapter is given a 90 px item width and 8 px spacing before the day is submitted.
        val adapter = ReadingSessionsCalendarRVAdapter {}.apply { itemWidth = 90; itemSpacing = 8; submitItems(listOf(ReadingSessionsCalendarDayType.DayWithData(day)), null) }
        val cell = adapter.onCreateViewHolder(FrameLayout(context), 1).also { adapter.onBindViewHolder(it, 0) }.itemView
        cell.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        cell.layout(0, 0, 90, cell.measuredHeight)
        val stars = cell.findViewById<BaseRatingBar>(R.id.rating_bar)
        // The stars' drawing rect is moved into the cell's coordinates, so it can be compared with
        // the cell's own 0,0 to width,height box.
        val at = android.graphics.Rect().also { stars.getDrawingRect(it); (cell as ViewGroup).offsetDescendantRectToMyCoords(stars, it) }
        // Visibility and rating are compared together so one failure message shows both.
        assertEquals(listOf(View.VISIBLE, 3f), listOf(stars.visibility, stars.rating))
        assertTrue("stars $at in a cell 90x${cell.height}", android.graphics.Rect(0, 0, 90, cell.height).contains(at))
    }

    /** A day's cell as the calendar sizes it at 360dp (90x118 px, 4dp spacing), its day bound by the adapter. */
    private fun cellOf(vararg books: ReadingSessionsCalendarBookSessionData): ViewGroup {
        // Each call builds its own themed context and adapter, so cells from separate calls share
        // no state.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        // Index 19 is April 20. Its session data is replaced with the given books in the order
        // passed.
        val day = april(setOf(20))[19].copy(readingSessionsCalendarSessionData = ReadingSessionsCalendarSessionData(arrayListOf(ReadingSessionModel()), books.toList()))
        val adapter = ReadingSessionsCalendarRVAdapter {}.apply {
            // Width and height match a cell at 360dp xhdpi, and spacing is read from the size4
            // dimension, so it follows the resources for the current qualifiers.
            itemWidth = 90; itemHeight = 118; itemSpacing = context.resources.getDimensionPixelSize(R.dimen.size4)
            submitItems(listOf(ReadingSessionsCalendarDayType.DayWithData(day)), null)
        }
        val cell = adapter.onCreateViewHolder(FrameLayout(context), 1).also { adapter.onBindViewHolder(it, 0) }.itemView as ViewGroup
        // Both dimensions are exact, so the cell cannot grow past 90x118 to fit its content.
        cell.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(118, View.MeasureSpec.EXACTLY))
        cell.layout(0, 0, 90, 118)
        return cell
    }

    /**
     * Returns the view's drawn bounds in this group's coordinates, so bounds can be checked
     * against the cell's box.
     */
    private fun ViewGroup.boundsOf(view: View) = android.graphics.Rect().also { view.getDrawingRect(it); offsetDescendantRectToMyCoords(view, it) }

    /** On a day of two books, the finished one's stars lie inside the day's cell, each star 7dp or more. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aDayOfTwoBooksShowsTheFinishedOnesStarsInsideItsCell() {
        // Dune is unfinished and listed first. Kim is finished with 3 stars and listed second.
        val cell = cellOf(ReadingSessionsCalendarBookSessionData(BookModel().apply { name = "Dune" }, false),
            ReadingSessionsCalendarBookSessionData(BookModel().apply { name = "Kim"; ratingFloat = 3f }, true))
        // The rating bar is looked up inside the second cover, so the finished book's stars are
        // expected on that cover.
        val stars = cell.findViewById<View>(R.id.second_book_cover).findViewById<BaseRatingBar>(R.id.rating_bar)
        assertEquals(listOf(View.VISIBLE, 3f), listOf(stars.visibility, stars.rating))
        val at = cell.boundsOf(stars)
        assertTrue("stars $at in a cell 90x118", android.graphics.Rect(0, 0, 90, 118).contains(at))
        // Five stars over the bar's width need at least 14 px each. At xhdpi, 14 px is 7dp, and
        // the bar's height must reach 14 px too.
        assertTrue("stars $at", at.width() / 5 >= 14 && at.height() >= 14)
    }

    /** A day's number, covers and a finished book's stars lie inside the cell the calendar gives it at 360dp, for one book and for four. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aDaysNumberCoversAndStarsLieInsideItsCell() {
        val finished = ReadingSessionsCalendarBookSessionData(BookModel().apply { name = "Emma"; ratingFloat = 3f }, true)
        val four = listOf("Dune", "Kim", "Emma", "Ubik").map { ReadingSessionsCalendarBookSessionData(BookModel().apply { name = it }, false) }
        // The same bounds check runs on a cell with one finished book and on a cell with four
        // unfinished books.
        for (cell in listOf(cellOf(finished), cellOf(*four.toTypedArray()))) {
            // Collects visible leaf views: a ViewGroup with children is replaced by its children,
            // and an empty ViewGroup counts as a leaf.
            fun View.shown(): List<View> = if (visibility != View.VISIBLE || this is androidx.constraintlayout.widget.ConstraintHelper) emptyList()
                else if (this is ViewGroup && childCount > 0) (0 until childCount).flatMap { getChildAt(it).shown() } else listOf(this)
            val views = cell.shown()
            // At least three leaves must be visible, so an empty cell cannot pass the bounds check
            // trivially.
            assertTrue(views.size >= 3)
            // Any leaf outside the 90x118 box is listed by name and bounds, so a failure shows
            // which view spills out and where.
            assertEquals(emptyList<String>(), views.filterNot { android.graphics.Rect(0, 0, 90, 118).contains(cell.boundsOf(it)) }
                .map { "${it.resources.getResourceEntryName(it.id)} ${cell.boundsOf(it)}" })
        }
    }

    /** The share dialog shows the month's picture whole on the screen above its three worded buttons, each once; Close closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theShareDialogShowsThePictureWholeAboveEachControlOnce() {
        val (main, calendar) = openCalendarFromMain()
        calendar.binding.shareImg.performClick()
        val manager = calendar.parentFragmentManager
        // The wait is for the dialog's view to have a positive width, meaning it has been laid out
        // and its positions can be read.
        waitFor { ((manager.findFragmentByTag("ReadingSessionsCalendarShareDialog") as? ReadingSessionsCalendarShareDialog)?.view?.width ?: 0) > 0 }
        val dialog = manager.findFragmentByTag("ReadingSessionsCalendarShareDialog") as ReadingSessionsCalendarShareDialog
        val root = dialog.requireView() as ViewGroup
        val shown = (0 until root.childCount).map { root.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && it !is androidx.constraintlayout.widget.ConstraintHelper }
        val past = dialog.binding.past
        // Every visible child other than the picture counts as a control for the checks below.
        val buttons = shown - past
        // The picture must be the first visible child of the dialog's root.
        assertEquals(listOf(past), shown.take(1))
        // Exactly three distinct, non-blank texts among the Buttons, so each control reads its own
        // words.
        assertEquals(3, buttons.filterIsInstance<android.widget.Button>().map { it.text.toString() }.filter { it.isNotBlank() }.distinct().size)
        assertEquals(listOf(main.getString(R.string.layouts_share), main.getString(R.string.layouts_close)),
            listOf(dialog.binding.anyButton, dialog.binding.closeButton).map { it.text.toString() })
        // The picture must hold a drawable and lie within the root's left, top and right edges.
        assertTrue(past.drawable != null && past.left >= 0 && past.top >= 0 && past.right <= root.width)
        // Every control's top is at or below the picture's bottom, so no control covers the
        // picture.
        assertTrue("picture ${past.bottom}, buttons ${buttons.map { it.top }}", buttons.all { past.bottom <= it.top })
        // Share opens the share sheet; the story button shares to a story (no app here takes it), not through the sheet.
        val started = org.robolectric.Shadows.shadowOf(main).apply { while (nextStartedActivity != null) Unit }
        (buttons - dialog.binding.anyButton - dialog.binding.closeButton).single().performClick()
        // The story click must start nothing here, so no activity is queued.
        assertEquals(null, started.nextStartedActivity?.action)
        dialog.binding.anyButton.performClick()
        // Share starts a chooser intent, the system share sheet.
        assertEquals(android.content.Intent.ACTION_CHOOSER, started.nextStartedActivity?.action)
        dialog.binding.closeButton.performClick()
        waitFor { manager.findFragmentByTag("ReadingSessionsCalendarShareDialog") == null }
    }
}
