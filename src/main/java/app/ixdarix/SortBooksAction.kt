/*
 * Filters and sorts a book list for display while holding the sorter use case's mutex, then flags
 * one book as the default. The list is narrowed by a name query and by the hide flags, then
 * ordered by the first enabled sort flag in the filter. Finally, the book matching the passed
 * book, or else the stored selected book id, gets defaultBook set.
 */
package app.ixdarix

import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import io.realm.Realm
import kotlinx.coroutines.sync.withLock

class SortBooksAction(
    private val sorterUseCase: BookSorterUseCase,
    private val filterInput: FilterModel,
    private val booksInput: List<BookModel>?,
    private val queryInput: String,
    private val bookInput: BookModel?,
) {
    suspend fun run(): List<BookModel> = sorterUseCase.mutex.withLock {
        val appliedFilter = filterInput
        // With no list given, the repository's books pass through a set, which drops duplicates.
        // In either case the mutable copy means removals never touch the source list.
        val booksToProcess =
            (booksInput ?: sorterUseCase.repository.books.toSet()).toMutableList()

        // 1) Filter by text
        if (queryInput.isNotEmpty()) {
            // Matching is a case-insensitive substring test, and books with a null name are
            // removed whenever a query is given.
            booksToProcess.removeAll { !(it.name?.lowercase()?.contains(queryInput.lowercase())
                    ?: false) }
        }

        // 2) Filter by status
        if (appliedFilter.hideUnstarted) {
            booksToProcess.removeAll { (it.bookState == BookModel.BookState.NOT_STARTED) }
        }
        if (appliedFilter.hideFinished) {
            booksToProcess.removeAll { it.isBookFinsihed }
        }
        if (appliedFilter.hideDNF) {
            booksToProcess.removeAll { it.doNotFinish }
        }

        // 3) Check only the first selected criterion in strict order
        val booksFiltered = when {
            appliedFilter.azBookName -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = false
                ) { it.name?.lowercase() }
            }

            appliedFilter.zaBookName -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = true
                ) { it.name?.lowercase() }
            }

            appliedFilter.azAuthorName -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = false
                ) { it.author?.lowercase() }
            }

            appliedFilter.zaAuthorName -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = true
                ) { it.author?.lowercase() }
            }

            appliedFilter.sortByNewDate -> {
                // False sorts before true, so unfinished books come first, and each group is
                // ordered from the newest start date.
                booksToProcess
                    .sortedWith(compareBy<BookModel> { it.isBookFinsihed }.thenByDescending { it.sortedStartLocalDate })
            }

            appliedFilter.sortByOldDate -> {
                booksToProcess.sortedWith(
                    compareBy<BookModel> { it.isBookFinsihed }.thenBy { it.sortedStartLocalDate }
                )
            }

            appliedFilter.byStartDateNewest -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = true
                ) { it.sortedStartLocalDate }
            }

            appliedFilter.byStartDateOldest -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = false
                ) { it.sortedStartLocalDate }
            }

            appliedFilter.byFinishedDateNewest -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = true
                ) { it.finishDateTimeStamp }
            }

            appliedFilter.byFinishedDateOldest -> {
                sorterUseCase.sortByCachedKey(
                    booksToProcess,
                    descending = false
                ) { it.finishDateTimeStamp }
            }

            else -> {
                // fallback sorting when nothing is selected
                booksToProcess.sortedByDescending { it.sortedStartLocalDate }
            }
        }

        // 4) Default book handling
        val selectedBookId: String? = Realm.getDefaultInstance().use { realm ->
            val prefs = realm.where(UserProperties::class.java).findFirst()
            // Only the first stored UserProperties record is read. With none, the id is null, and
            // the realm is closed once the block ends.
            prefs?.selectedBookId
        }

        // Every book in the result is reset first, so at most one of them ends up flagged, even if
        // one was flagged by an earlier run.
        booksFiltered.forEach { it.defaultBook = false }
        // The passed book wins only if it survived filtering. Otherwise the stored selection is
        // used, and if neither is in the list no book is flagged.
        val actingBook = bookInput?.localId?.let { targetId ->
            booksFiltered.firstOrNull { it.localId == targetId }
        } ?: booksFiltered.firstOrNull { it.localId == selectedBookId }
        actingBook?.defaultBook = true

        booksFiltered
    }
}
