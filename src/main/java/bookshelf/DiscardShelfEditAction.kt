/*
 * Discards the open shelf edit session through the discard flow run by runStorageOperation,
 * closing the session and logging on success, or reporting the failure reason.
 */
package bookshelf

import app.bookshelf.async.discardShelfEditFlow
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel

suspend fun BookshelfViewModel.discardShelfEdit() {
    // Without an open session the call returns before any storage operation runs.
    val session = editSession.value ?: return
    val discardUseCase = editingUseCases.discardShelfEditUseCase
    when (
        val result = runStorageOperation { discardShelfEditFlow(discardUseCase, session.id)() }
    ) {
        is ShelfResult.Success -> {
            setEditSession(null)
            logShelfEvent("shelf_cancel", session.id)
        }
        is ShelfResult.Failure -> emitError(result.reason)
    }
}
