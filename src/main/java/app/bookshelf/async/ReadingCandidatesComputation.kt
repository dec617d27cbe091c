/*
 * Ranks the policy-eligible books of a ready snapshot by reading activity and always returns a
 * success, even when the list is empty. Activity rows whose start time is zero or negative are
 * dropped before grouping, so such books count as never started.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.BookReadingActivity
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase

// Picks up to three reading candidates from a ready library, ranked by reading activity.
class ReadingCandidatesComputation(
    private val useCase: ObserveReadingCandidatesUseCase,
    private val state: ShelfLibraryState.Ready,
    private val activities: List<BookReadingActivity>,
) {
    fun compute(): ShelfResult<List<ShelfBook>> {
        val policy = useCase.getReadingCandidatePolicy()
        val books = state.getSnapshot().getBooks()
        // Earliest positive start time per book.
        val startedAtById =
            activities
                .filter { activity -> activity.getStartedAtMillis() > 0L  }
                .groupBy(keySelector = BookReadingActivity::getBookId)
                .mapValues { (_, rows) -> rows.minOf(selector = BookReadingActivity::getStartedAtMillis) }

        // Books with any recorded start come first, then later earliest starts, then higher
        // progress, then ascending title. Example: A started at 200, B at 100, and C has none but
        // 90% progress, which gives A, B, C.
        val candidates =
            books.asSequence()
                .filter(policy::eligible)
                .sortedWith(
                    compareByDescending<ShelfBook> { book -> book.getId() in startedAtById }
                        .thenByDescending { book -> startedAtById[book.getId()] }
                        .thenByDescending(ShelfBook::getProgressPercent)
                        .thenBy(ShelfBook::getTitle),
                ).take(n = 3)
                .toList()

        return ShelfResult.Success(candidates)
    }
}
