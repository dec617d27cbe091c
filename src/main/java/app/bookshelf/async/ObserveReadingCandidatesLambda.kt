/*
 * Turns a library state into reading candidates. A loading library gives an empty success and a
 * failed one gives a storage failure. Only a ready library is ranked, and that work runs on the
 * dispatcher the use case supplies.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.BookReadingActivity
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase
import kotlinx.coroutines.withContext

class ObserveReadingCandidatesLambda(
    private val useCase: ObserveReadingCandidatesUseCase,
) {
    suspend operator fun invoke(
        state: ShelfLibraryState,
        activities: List<BookReadingActivity>,
    ): ShelfResult<List<ShelfBook>> =
        when (state) {
            // Loading gives an empty success rather than a failure, so callers cannot tell it
            // apart from a ready library that has no eligible candidates.
            ShelfLibraryState.Loading ->
                ShelfResult.Success(value = emptyList())
            is ShelfLibraryState.Failed -> ShelfResult.Failure(failure = ShelfFailure.STORAGE)
            is ShelfLibraryState.Ready -> {
                withContext(context = useCase.getDispatcher()) {
                    ReadingCandidatesComputation(
                        useCase = useCase,
                        state = state,
                        activities = activities,
                    ).compute()
                }
            }
        }
}
