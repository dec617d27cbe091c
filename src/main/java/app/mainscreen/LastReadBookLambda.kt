/*
 * Picks the one book shown as last read on the main grid and wraps it with its collection names,
 * the free-user flag and the wrap-up report data. It loads collections and accessible books, then
 * scans the books once to choose a winner, preferring reading states and then the latest date. It
 * joins the names of the matching collections into a comma-separated label, with a string resource
 * used when there is none. The result is a one-element list, or an empty list when there are no
 * books.
 */
package app.mainscreen

import android.content.Context
import util.BookListUtils
import collections.CollectionsKt2
import com.twodoor.draletra.R
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.parseLocalId
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBook
import comparison.ComparisonHelper

class LastReadBookLambda(private val useCase: FetchMainGridBook) {
    suspend operator fun invoke(): Any {
        val fetchCollections: List<CollectionModel> = this.useCase.collectionRepository.fetchCollections()
        val books: List<BookModel> = this.useCase.fetchAccessibleBooksUseCase.fetchBooks()
        // With no books the result is an empty list, so no grid item is built at all, rather than
        // an item with a null book.
        if (books.isEmpty()) {
            return emptyList<MainGridLastReadBook>()
        }
        // Books being read win over all others; among the candidates the most recent activity wins.
        var foundReading = false
        var bestDate: Long? = null
        var bookModel: BookModel? = null
        for (candidate in books) {
            val bookState = candidate.bookState
            val isReading = bookState == BookModel.BookState.READING || bookState == BookModel.BookState.PENDING_FINISH
            // Before any reading book is seen, every book competes; once one is seen, non-reading
            // books are skipped.
            if (!foundReading || isReading) {
                // The first reading book clears the current winner so that it replaces a
                // non-reading winner even if that one is newer. For example, a finished book dated
                // 200 loses to a reading book dated 100.
                if (isReading && !foundReading) {
                    bookModel = null
                    foundReading = true
                }
                // A book with no sessions is ranked by its creation date instead.
                val lastSessionDate: Long? = if (candidate.sessionList.isNotEmpty()) candidate.lastSessionDate else candidate.creationDate
                // A null winner makes the candidate win whatever its date. Because the test is
                // strictly greater, a tie keeps the earlier book in list order.
                if (bookModel == null || ComparisonHelper.compareNullable(lastSessionDate, bestDate) > 0) {
                    bookModel = candidate
                    bestDate = lastSessionDate
                }
            }
        }
        val lastReadBook: BookModel? = if (bookModel != null) bookModel.copy(bookModel) else null
        val context: Context = this.useCase.context
        val isFreeUser = !this.useCase.proChecker.isPro()
        var string: String? = null
        if (lastReadBook != null) {
            val collectionsId = lastReadBook.collectionsId
            if (collectionsId != null && !collectionsId.isEmpty()) {
                val sb = StringBuilder()
                // Duplicate ids are dropped before lookup, so each collection name appears once.
                // An id that matches no collection adds nothing.
                for (id in CollectionsKt2.distinctList(CollectionsKt2.toArrayList(collectionsId))) {
                    for (collectionModel in fetchCollections) {
                        if (collectionModel.localId == id.parseLocalId()) {
                            sb.append(collectionModel.displayName(context))
                            sb.append(", ")
                        }
                    }
                }
                // If ids exist but none match, the label stays an empty string rather than null,
                // so the fallback below is not used.
                string = sb.toString()
                // Each match appends at least ", ", so a length over 1 means a trailing separator
                // to cut. For example, "A, B, " becomes "A, B".
                if (sb.length > 1) {
                    string = string.substring(0, string.length - 2)
                }
            }
        }
        // The label is still null only when there is no winner or its collection ids are null or
        // empty.
        if (string == null) {
            string = context.getString(R.string.not_added_to_any_collection)
        }
        return BookListUtils.listOfSingle(MainGridLastReadBook(lastReadBook, isFreeUser, string, this.useCase.reportWrapUpProvider.fetchReportWrapUpData(), false))
    }
}
