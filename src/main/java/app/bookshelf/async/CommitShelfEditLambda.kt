/*
 * Builds a suspendable commit for one shelf edit session. It loads the session, refreshes the
 * library, reconciles the session against that library, renders a bitmap, and then sends the
 * edited arrangement and changed appearances to the bookshelf repository. Each step that fails
 * returns a ShelfCommitResult.Failed with its own ShelfFailure, so later steps run only after
 * earlier checks pass. The factory function shares the interface's name, so callers build it like
 * a class and call it with ().
 */
package app.bookshelf.async

import app.bookshelf.render.SaveBitmapLambda
import com.velrefen.draletra.bookshelf.domain.model.ShelfAppearanceChange
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.coverBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import kotlinx.coroutines.withContext

internal fun interface CommitShelfEditLambda {

    suspend operator fun invoke(): ShelfCommitResult

}

internal fun CommitShelfEditLambda(
    useCase: CommitShelfEditUseCase,
    sessionId: String,
): CommitShelfEditLambda = CommitShelfEditLambda {
    // A missing session ends the commit as SESSION_CLOSED before any repository is written to.
    val current = useCase.sessionRepository.loadSession(sessionId)
        ?: return@CommitShelfEditLambda ShelfCommitResult.Failed(ShelfFailure.SESSION_CLOSED)
    var library = useCase.libraryRepository.loadLibrary()
    val coverBookIds = current.arrangement.coverBookIds()
    // The library is saved only when the arrangement has cover book ids, and the returned library
    // replaces the loaded one for every later step.
    if (coverBookIds.isNotEmpty()) {
        library = useCase.libraryRepository.saveLibrary(library, coverBookIds)
    }
    // This check runs after the optional save, so it tests the library as saveLibrary returned it.
    if (!library.hasCollection(current.arrangement.collection)) {
        return@CommitShelfEditLambda ShelfCommitResult.Failed(ShelfFailure.COLLECTION_REMOVED)
    }
    val reconciled = ShelfReconciliationPolicy.reconcileSession(
        session = current,
        library = library,
    )
    // The revision is bumped only when reconciliation changed the session.
    val next = if (reconciled == current) current else reconciled.copy(
        revision = current.revision + 1,
    )
    // The session is saved only when it changed. For example, with current revision 4 the
    // reconciled copy carries 5 and saveSessionAt is passed 4, and a false return ends the commit
    // as CONFLICT.
    if (next != current && !useCase.sessionRepository.saveSessionAt(
            session = next,
            revision = current.revision,
        )
    ) {
        return@CommitShelfEditLambda ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
    }
    val decorations = useCase.decorationRepository.loadDecorations()
    // The bitmap is rendered on the use case's dispatcher from next, the reconciled session,
    // together with the refreshed library and the loaded decorations.
    val bitmap = withContext(useCase.dispatcher) {
        SaveBitmapLambda(
            useCase = useCase,
            session = next,
            library = library,
            decorations = decorations,
        )()
    }
    if (bitmap is ShelfResult.Failure) {
        ShelfCommitResult.Failed(bitmap.reason)
    } else {
        // A book appearance with no entry in the base is sent with expectedRevision null. When the
        // library appearance equals the base, both libraryAppearance and its expected revision are
        // sent as null.
        val preserveLibraryAppearance = next.libraryAppearance == next.base.libraryAppearance
        useCase.bookshelfRepository.commit(
            ShelfCommitRequest(
                operationId = next.id,
                arrangement = next.arrangement,
                expectedArrangementRevision = next.base.arrangement.revision,
                // Only appearances that differ from the base are sent.
                appearanceChanges = next.bookAppearances.values
                    .filter { appearance -> next.base.bookAppearances[appearance.bookId] != appearance }
                    .mapTo(ArrayList()) { appearance ->
                        ShelfAppearanceChange(
                            appearance = appearance,
                            expectedRevision = next.base.bookAppearances[appearance.bookId]?.revision,
                        )
                    },
                libraryAppearance = if (preserveLibraryAppearance) {
                    null
                } else {
                    next.libraryAppearance
                },
                expectedLibraryAppearanceRevision = if (preserveLibraryAppearance) {
                    null
                } else {
                    next.base.libraryAppearance.revision
                },
                editSessionRevision = next.revision,
            ),
        )
    }
}
