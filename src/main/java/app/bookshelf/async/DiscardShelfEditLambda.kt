/*
 * Wraps discarding a shelf edit session in a suspend action that reads the session first and then
 * deletes it at the revision it read.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase

fun interface DiscardShelfEditLambda {
    suspend operator fun invoke(): ShelfResult<Unit>
}

internal fun discardShelfEditFlow(
    useCase: DiscardShelfEditUseCase,
    sessionId: String,
): DiscardShelfEditLambda = DiscardShelfEditLambda {
    val existing = useCase.shelfEditSessionRepository.loadSession(sessionId)
    // A missing session counts as already discarded, so a repeated discard still succeeds.
    if (existing == null) {
        return@DiscardShelfEditLambda ShelfResult.Success(Unit)
    }

    // If the delete at the read revision is refused, the result is a CONFLICT failure and nothing
    // is retried.
    if (useCase.shelfEditSessionRepository.deleteSessionAt(sessionId, existing.revision)) {
        ShelfResult.Success(Unit)
    } else {
        ShelfResult.Failure(ShelfFailure.CONFLICT)
    }
}
