/*
 * Brings a stored edit session in line with the current library snapshot, and saves it only when
 * reconciliation changed something.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.usecase.ReconcileShelfEditUseCase

suspend fun reconcileShelfEdit(useCase: ReconcileShelfEditUseCase, sessionId: String, state: ShelfLibraryState.Ready): ShelfResult<ShelfEditSession?> {
    val repository = useCase.editSessionRepository
    val session = repository.loadSession(sessionId) ?: return ShelfResult.Success(null)
    val reconciled = ShelfReconciliationPolicy.reconcileSession(session, state.snapshot)
    // An unchanged session is returned as it is, with no write and no revision bump.
    if (reconciled == session) return ShelfResult.Success(session)
    val saved = reconciled.copy(revision = session.revision + 1)
    // A session read at revision 4 is saved as revision 5, with 4 passed as the expected revision.
    // A false result is reported as CONFLICT.
    return if (repository.saveSessionAt(saved, session.revision)) ShelfResult.Success(saved) else ShelfResult.Failure(ShelfFailure.CONFLICT)
}
