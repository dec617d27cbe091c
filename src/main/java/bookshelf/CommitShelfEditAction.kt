package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import kotlinx.coroutines.async

suspend fun BookshelfViewModel.commitShelfEdit() {
    val session = editSession.value ?: return
    val commitUseCase = editingUseCases.commitShelfEditUseCase
    when (
        val result = commitUseCase.scope.async {
            commitUseCase.commit(session.id)
        }.await()
    ) {
        is ShelfCommitResult.Saved -> {
            // Only Saved updates the cached bookshelf. AlreadySaved closes the session without
            // logging.
            lastReady = lastReady?.copy(
                bookshelf = result.bookshelf
            )
            setEditSession(null)
            logShelfEvent("shelf_done", session.id)
        }
        ShelfCommitResult.AlreadySaved -> {
            setEditSession(null)
        }
        is ShelfCommitResult.Failed -> {
            emitError(result.reason)
        }
    }
}
