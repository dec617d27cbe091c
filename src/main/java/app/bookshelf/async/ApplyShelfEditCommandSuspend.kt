/*
 * Applies one edit command to a user's stored edit session. It loads the session, saves library
 * changes for any books the command touches, reconciles the session with the resulting library,
 * and runs the reducer on the use case's dispatcher. It then writes the outcome back against the
 * revision first loaded.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.affectedBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import kotlinx.coroutines.withContext

suspend fun ApplyShelfEditCommandUseCase.applyShelfEditCommandSuspend(
    userId: String,
    command: ShelfEditCommand,
): ShelfResult<ShelfEditSession> {
    // With no stored session for the user, nothing else is loaded and SESSION_CLOSED is returned.
    val original = sessionRepository.loadSession(userId)
        ?: return ShelfResult.Failure(ShelfFailure.SESSION_CLOSED)

    val activeLibrary = libraryRepository.loadLibrary()
    val affectedBookIds = original.arrangement.affectedBookIds(command)
    // The library is saved only when the command touches at least one book, and the snapshot
    // saveLibrary returns is used from then on.
    val currentLibrary = if (affectedBookIds.isEmpty()) {
        activeLibrary
    } else {
        libraryRepository.saveLibrary(
            snapshot = activeLibrary,
            changedBookIds = affectedBookIds,
        )
    }
    val reconciled = ShelfReconciliationPolicy.reconcileSession(original, currentLibrary)

    val catalog = decorationRepository.loadDecorations()

    // Only the reducer call runs on coroutineDispatcher; the repository calls run in the caller's
    // context.
    val result = withContext(coroutineDispatcher) {
        reducer.reduce(catalog, command, reconciled, currentLibrary)
    }

    // On failure the reconciled session is still stored, with its revision bumped.
    val updated = when (result) {
        is ShelfResult.Success -> result.value
        is ShelfResult.Failure -> reconciled.copy(revision = original.revision + 1L)
    }

    // A failed command that needed no reconciling leaves nothing to store, so its failure returns
    // with no write.
    if (result is ShelfResult.Failure && reconciled == original) {
        return result
    }

    // The write is tied to the loaded revision, so if the session was loaded at revision 4, the
    // save is checked against 4.
    val saved = sessionRepository.saveSessionAt(
        session = updated,
        revision = original.revision,
    )
    // A rejected save turns even a successful reducer result into CONFLICT.
    return if (!saved) {
        ShelfResult.Failure(ShelfFailure.CONFLICT)
    } else {
        result
    }
}
