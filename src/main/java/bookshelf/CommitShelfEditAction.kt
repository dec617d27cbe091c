/*
 * Commits the open shelf edit session by awaiting the commit use case's safe lambda in that use
 * case's scope, then updates state according to the result.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import app.bookshelf.async.CommitShelfEditSafelyLambda
import kotlinx.coroutines.async

suspend fun BookshelfViewModel.commitShelfEdit() {
    val session = editSession.value ?: return
    val commitUseCase = editingUseCases.commitShelfEditUseCase
    when (
        val result = commitUseCase.scope.async {
            CommitShelfEditSafelyLambda(commitUseCase, session.id)()
        }.await()
    ) {
        is ShelfCommitResult.Saved -> {
            // A null lastReady stays null; only an existing snapshot gets the saved bookshelf.
            lastReady = lastReady?.copy(
                saved = result.bookshelf
            )
            setEditSession(null)
            logShelfEvent("shelf_done", session.id)
        }
        ShelfCommitResult.AlreadySaved -> {
            setEditSession(null)
        }
        is ShelfCommitResult.Failed -> {
            // The session is not cleared here, so it stays open after a failure.
            emitError(result.reason)
        }
    }
}
