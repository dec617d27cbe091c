/*
 * Counts the books finished and pages read in an inclusive timestamp window, adds up reading time
 * in hours, and writes the three as strings into the shared stats ref.
 */
package app.garrino

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.calrenix.CalrenixStats
import io.realm.Realm
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class CalrenixStatsTransaction(
    val realm: Realm,
    val statsRef: Ref.ObjectRef<CalrenixStats>,
    val startTimestamp: Long,
    val endTimestamp: Long,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Every book is loaded detached from Realm and filtered in memory, so the cost grows with
        // the whole table, not with the window.
        val books = this.realm.copyFromRealm(this.realm.where(BookModel::class.java).findAll())
        val finished = books.filter {
            it.finishDateTimeStamp in startTimestamp..endTimestamp
        }

        val sessions = this.realm.copyFromRealm(this.realm.where(ReadingSessionModel::class.java).findAll())
        val sessionsInRange = sessions.filter {
            val startDate = it.startDate
            // Sessions with no start date are dropped rather than counted.
            startDate != null && startDate in startTimestamp..endTimestamp
        }

        val pages = sessionsInRange.sumOf { it.numberOfPages }
        val readTimeMillis = sessionsInRange.sumOf { it.readTime ?: 0L }
        // The time is cut to whole minutes before dividing into hours: 5,399,999 ms gives 89
        // minutes, and 89 / 60.0 = 1.483, which formats as "1.5".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(readTimeMillis)

        // This positional copy fills the first three properties with the finished count, the page
        // total and the hours, and other properties keep the ref's values. With no matches the
        // result is "0", "0", "0.0", and the decimal separator follows the default locale.
        statsRef.element = statsRef.element.copy(
            finished.size.toString(),
            pages.toString(),
            String.format("%.1f", minutes / 60.0),
        )
    }
}
