/*
 * Handles a save of an edit session: a stored record found by the entity's collection key is
 * decoded and returned, otherwise spin records are deleted, the guard is checked, and the entity
 * is written.
 */
package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession

internal class EditSessionSaveCheck(
    private val repository: ShelfEditSessionRepositoryImpl,
    private val entity: ShelfEditSessionEntity,
    private val session: ShelfEditSession
) {
    suspend operator fun invoke(): ShelfEditSession {
        val deleted = repository.stateDao.deleteSession(entity.collectionKey)
        // This early return skips the spin deletion, the check and the update.
        if (deleted != null) return repository.payloadCodec.decode(deleted)
        // The deletion happens before the check, so it stays done even when the check throws
        // IllegalStateException.
        val spinCollection = repository.database.tbrSpinDao().deleteAllTbrSpins()?.collectionId
        // Null for any other key, such as AllBooks.
        val sessionCollection = (session.arrangement.collection as? ShelfCollectionKey.Collection)?.id
        // A session can't be saved for the collection a TBR spin is running on, unless it covers all books
        check(spinCollection != sessionCollection || session.arrangement.collection == ShelfCollectionKey.AllBooks) { "A TBR spin is active" }
        repository.stateDao.updateEditSession(entity)
        return session
    }
}
