/*
 * Builds the data for a reading-progress bar graph: per-day totals of pages read or of reading
 * minutes over the last 7 or 30 days, optionally limited to the books of one collection. collect
 * gathers every session of the chosen books and buckets each one by how many days before today it
 * started. It returns the buckets in ascending key order inside a GraphStatsData, together with
 * the two view flags. A Realm transaction built from the same flags runs before any session is
 * read.
 */
package app.progress

import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.progress.models.GraphStatsData
import com.velrefen.draletra.ui.progress.usecase.GetGraphStatsUseCase
import app.storage2.StatsVisibilityTransaction
import io.realm.Realm
import java.util.TreeMap
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

@OptIn(ExperimentalTime::class)
class GraphStatsCollector(
    private val useCase: GetGraphStatsUseCase,
    private val collectionId: String?,
    private val pagesMode: Boolean,
    private val weekView: Boolean
) {
    fun collect(): GraphStatsData {
        var books = useCase.bookRepository.books.toList()
        if (collectionId != null) {
            books = books.filter { book ->
                book.collectionsId.contains(collectionId)
            }
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(StatsVisibilityTransaction(realm, weekView, pagesMode, 2))
        }
        val sessions = ArrayList<ReadingSessionModel>()
        books.forEach { book -> sessions.addAll(book.sessionList) }
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val days = if (weekView) 7 else 30
        // startDate is inclusive, so the window spans days + 1 calendar days, matching the 0..days
        // loop that pre-fills a zero for each of them.
        val startDate = today.minus(days, DateTimeUnit.DAY)

        val result = mutableListOf<Pair<Int, Int>>()
        // Keyed by today's day of month minus the number of days back
        val dataByDay = mutableMapOf<Int, Int>()
        for (i in 0..days) {
            // Keys are not dates. On the 3rd in week view they run from 3 down to -4, so they stay
            // unique and in day order across a month boundary, but they can be zero or negative.
            dataByDay[today.day - i] = 0
        }
        sessions.filter { session -> session.startDate != null }.filter { session ->
            session.startDate!!.toLocalDate() >= startDate
        }.forEach { session ->
            val diff = today.toEpochDays() - session.startDate!!.toLocalDate().toEpochDays()
            // Example: when today is the 10th, a session from 3 days earlier gives diff 3 and key
            // 7.
            val day = (today.day - diff).toInt()
            val value = dataByDay[day] ?: 0
            val add = if (pagesMode) {
                // Negative page counts add nothing.
                if (session.numberOfPages >= 0) session.numberOfPages else 0
            } else {
                // Read time is integer-divided by 60000, so 119999 counts as 1, and a null
                // readTime adds 0.
                session.readTime?.div(60000)?.toInt() ?: 0
            }
            dataByDay[day] = value + add
        }
        // The TreeMap sorts keys ascending, so the list runs from the oldest day to today.
        TreeMap(dataByDay).forEach { keyValue -> result.add(keyValue.key to keyValue.value) }
        val graphStatsData = GraphStatsData(arrayListOf(), false, false)
        graphStatsData.dataList = ArrayList(result)
        graphStatsData.pagesReadSelected = pagesMode
        graphStatsData.weekSelected = weekView
        return graphStatsData
    }
}
