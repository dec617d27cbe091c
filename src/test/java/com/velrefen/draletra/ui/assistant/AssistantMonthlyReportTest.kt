package com.velrefen.draletra.ui.assistant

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
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("report-${UUID.randomUUID()}").build())
        val midLastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(15).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "r1"; name = "Dune"
                sessionList.add(ReadingSessionModel().apply { startDate = midLastMonth; numberOfPages = 42; readTime = 30 * 60_000L })
            }))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val assistant = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, assistant).commitNow()

        // What the monthly share notification's deep link posts to the open assistant tab.
        EventBus.getDefault().post(SharePreviousMonthReportEvent())

        fun report() = (assistant.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<ReportDialogFragment>().firstOrNull()?.view
        waitFor { report()?.findViewById<TextView>(R.id.pagesReadView)?.text?.toString() == "42" }
        waitFor { report()!!.findViewById<TextView>(R.id.weeeklyTitleView)?.text?.toString() == activity.getString(R.string.monthly_report_title) }
    }
}
