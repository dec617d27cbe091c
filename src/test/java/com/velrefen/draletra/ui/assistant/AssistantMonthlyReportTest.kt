/*
 * Drives the assistant tab's monthly report through a real AssistantFragment and
 * ReportDialogFragment on the app's Koin and a fresh Realm. The first test stores a book with one
 * session in the middle of the previous month and posts SharePreviousMonthReportEvent. It then
 * polls until a report view shows that session's pages and the monthly title. The second test
 * opens an empty report directly and walks its figures top to bottom. It checks that each figure
 * sits in a row with one visible name to its left, ends in an ImageView, starts below the previous
 * row and lies inside layouts_scroll.
 */
package com.velrefen.draletra.ui.assistant

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.twodoor.draletra.R
import com.velrefen.draletra.events.SharePreviousMonthReportEvent
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 43, the assistant tab's monthly report: "share last month's report" opens the report with last month's stored sessions. */
@RunWith(RobolectricTestRunner::class)
class AssistantMonthlyReportTest {

    @Test
    fun lastMonthsReportCountsItsStoredSessions() {
        // A database name with a random UUID gives each test an empty Realm, so books from other
        // tests never reach this report.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("report-${UUID.randomUUID()}").build())
        // Day 15 exists in every month, and 20:00 local time keeps the instant inside that day.
        // The session therefore always falls within the previous calendar month, whatever today
        // is.
        val midLastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(15).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "r1"; name = "Dune"
                // A single session of 42 pages and 30 * 60_000 = 1,800,000 ms, that is 30 minutes.
                // The 42 is what the report must show.
                sessionList.add(ReadingSessionModel().apply { startDate = midLastMonth; numberOfPages = 42; readTime = 30 * 60_000L })
            }))
        }
        // The Material3 theme is set on the activity before setup(), so it is in place when the
        // fragments inflate their Material views.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val assistant = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, assistant).commitNow()

        // What the monthly share notification's deep link posts to the open assistant tab.
        EventBus.getDefault().post(SharePreviousMonthReportEvent())

        // The dialog may be attached to either the assistant's child manager or the activity's, so
        // both are searched. The result is null until a report exists and has a view.
        fun report() = (assistant.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<ReportDialogFragment>().firstOrNull()?.view
        // Pages of "42" can only come from the stored last-month session, so this proves the event
        // opened the report on last month's data.
        waitFor { report()?.findViewById<TextView>(R.id.pagesReadView)?.text?.toString() == "42" }
        waitFor { report()!!.findViewById<TextView>(R.id.weeeklyTitleView)?.text?.toString() == activity.getString(R.string.monthly_report_title) }
    }

    /** Title and dates, then one row per figure (its name left of it, its arrow beside), all in the report's one scroll. */
    @Test
    fun eachFigureHasItsOwnNamedRowInTheReportsScroll() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("report-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        // Opened with no books at all, so the test depends only on the layout and not on figures.
        ReportDialogFragment.create().show(activity.supportFragmentManager, null)
        fun report() = activity.supportFragmentManager.fragments.filterIsInstance<ReportDialogFragment>().firstOrNull()?.view
        // A non-empty read time shows the report has bound its data. Layout positions are read
        // only after that.
        waitFor { report()?.findViewById<TextView>(R.id.readTimeView)?.text?.isNotEmpty() == true }
        waitFor { report()!!.findViewById<View>(R.id.layouts_scroll).isShown }
        val root = report()!!
        // Only layouts_scroll may be visible. The other scroll containers and the session list
        // must be hidden.
        for (unused in listOf(R.id.share_scroll_view, R.id.scrollView2, R.id.sessionList)) assertFalse(root.findViewById<View>(unused).isShown)
        val top = root.findViewById<View>(R.id.layout_report_top)
        val bottom = root.findViewById<View>(R.id.layout_report_bottom)
        // Y position of a view in window coordinates, so views in different parents can be
        // compared.
        fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // The first row must start at least one pixel below the top of the dates line.
        var above = y(top.findViewById(R.id.datesView)) + 1
        listOf(top to R.id.readTimeView, top to R.id.pagesReadView, top to R.id.readingSpeedView, top to R.id.mostPagesReadView,
            top to R.id.mostMinutesView, bottom to R.id.averageNumberView, bottom to R.id.dalmeFenView, bottom to R.id.reading_days_tv,
        ).forEach { (part, id) ->
            val value = part.findViewById<TextView>(id)
            // The figure's direct parent is taken as its row.
            val row = value.parent as ViewGroup
            // Candidate names are the row's other visible TextViews with text. Exactly one must
            // exist.
            val names = (0 until row.childCount).map { row.getChildAt(it) }.filter { it is TextView && it !== value && it.isShown && it.text.isNotEmpty() }
            // The name must end at or before the value's left edge, and the row's last child must
            // be an ImageView. The row must start at or below the running bound and have
            // layouts_scroll among its ancestors.
            assertTrue("$id: a name before it, an arrow beside it, below the row above", value.isShown && names.size == 1 &&
                names[0].right <= value.left && row.getChildAt(row.childCount - 1) is android.widget.ImageView && y(row) >= above &&
                generateSequence(row.parent) { it.parent }.any { (it as? View)?.id == R.id.layouts_scroll })
            // The next row must start at or below this row's bottom, so the rows appear in list
            // order without overlapping.
            above = y(row) + row.height
        }
    }
}
