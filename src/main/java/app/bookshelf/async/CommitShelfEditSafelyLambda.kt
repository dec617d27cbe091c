/*
 * Runs the shelf edit commit as the block given to the session repository's updateSession and
 * returns its result, turning any other exception into a STORAGE failure.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import java.util.concurrent.CancellationException

internal fun interface CommitShelfEditSafelyLambda {

    suspend operator fun invoke(): ShelfCommitResult

}

internal fun CommitShelfEditSafelyLambda(
    useCase: CommitShelfEditUseCase,
    sessionId: String,
): CommitShelfEditSafelyLambda = CommitShelfEditSafelyLambda {
    try {
        useCase.sessionRepository.updateSession(
            CommitShelfEditLambda(
                useCase = useCase,
                sessionId = sessionId,
            )::invoke,
        )
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown before the general catch, so a cancelled coroutine stays
        // cancelled instead of being reported as STORAGE.
        throw cancellation
    } catch (_: Exception) {
        ShelfCommitResult.Failed(ShelfFailure.STORAGE)
    }
}
