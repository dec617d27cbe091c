package sync

import com.parse.ParseObject
import com.parse.ParseQuery
import util.BookListUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout

/**
 * Fetches all localId values of books or reading sessions from Parse, page by page.
 * Pages are sorted by objectId; the next page starts after the last objectId of a full page.
 */
class LocalIdFetchLambda(private val useBooks: Boolean) {
    suspend operator fun invoke(): Set<String> {
        val localIds = mutableSetOf<String>()
        val className = if (useBooks) "Book" else "ReadingSessionV2"
        var lastId: String? = null
        while (true) {
            val q = ParseQuery.getQuery<ParseObject>(className)
            q.fromNetwork()
            q.selectKeys(BookListUtils.SpineFileCollector("localId") as Collection<String>)
            q.setLimit(300)
            q.orderByAscending("objectId")
            if (lastId != null) q.whereGreaterThan("objectId", lastId)

            // Each page must arrive within 45 seconds, or withTimeout throws and the whole fetch
            // ends.
            val results = withTimeout(45_000) { runInterruptible(Dispatchers.IO) { q.find() } }
            // Records without a localId are dropped, and repeated ids collapse in the set.
            localIds.addAll(results.mapNotNull { it.getString("localId") })
            // A page shorter than the limit is the last one
            if (results.size < 300) break
            // A page of exactly 300 costs one more request, which may come back empty.
            lastId = results.last().objectId
        }
        return localIds
    }
}
