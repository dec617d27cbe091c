/*
 * Returns an edit session for a collection and reuses a stored one when it exists. Otherwise it
 * makes sure the collection is initialized, builds a fresh session at revision 0 from the saved
 * bookshelf, and stores it. Initialization failures return their own reason unchanged.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.usecase.BeginShelfEditUseCase

suspend fun BeginShelfEditUseCase.beginShelfEditSuspend(
    collectionKey: ShelfCollectionKey,
    layoutConstraints: ShelfLayoutConstraints,
): ShelfResult<ShelfEditSession> {
    val authoriedSession = sessionRepository.loadSessionFor(collectionKey)
    // A stored session is returned as it is, and the layoutConstraints passed in are not applied
    // to it.
    if (authoriedSession != null) return ShelfResult.Success(authoriedSession)

    // Saved gives the bookshelf directly, AlreadySaved makes the code reload it from the bookshelf
    // repository, and Failed ends the call with its reason.
    val savedBookshelf = when (val initialize = initializeUseCase.initialize(
        key = collectionKey,
        constraints = layoutConstraints,
    )) {
        is ShelfCommitResult.Saved -> initialize.bookshelf
        ShelfCommitResult.AlreadySaved -> bookshelfRepository.loadCollection(collectionKey)
        is ShelfCommitResult.Failed -> return ShelfResult.Failure(initialize.reason)
    }

    // Arrangement and appearances start as copies of the saved bookshelf's values, which also
    // stays as the base. Access is derived from the entitlement read at this moment.
    val session = ShelfEditSession(
        id = idGenerator.nextId(),
        base = savedBookshelf,
        arrangement = savedBookshelf.arrangement,
        libraryAppearance = savedBookshelf.libraryAppearance,
        bookAppearances = savedBookshelf.bookAppearances,
        access = ShelfAccessPolicyFactory.forEntitlement(entitlementRepository.get()),
        constraints = layoutConstraints,
        revision = 0L,
    )

    // A session the repository refuses to store is reported as a conflict.
    return if (sessionRepository.saveSession(session)) ShelfResult.Success(session) else ShelfResult.Failure(ShelfFailure.CONFLICT)
}
