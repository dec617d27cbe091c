/*
 * Reads and writes shelf edit sessions through the shelf state DAO, using the payload codec to
 * convert between stored entities and domain sessions. Some writes hold the operation
 * coordinator's lock to serialize them, while reads and the revision-checked save switch to the
 * injected dispatcher. Conditional writes compare a caller's revision with the stored one, so a
 * stale caller gets false instead of overwriting newer data.
 */
package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ShelfEditSessionRepositoryImpl internal constructor(
    private val database: BookshelfDatabase,
    private val mapper: ShelfEntityMapper,
    private val payloadCodec: ShelfPayloadCodec,
    private val operationCoordinator: ShelfOperationCoordinator,
    private val dispatcher: CoroutineDispatcher,
) : ShelfEditSessionRepository {
    private val stateDao: ShelfStateDao = database.shelfStateDao()

    /**
     * Emits null while no row exists for the id; distinctUntilChanged drops decoded sessions equal
     * to the previous one, and flowOn runs the query and decoding on the dispatcher.
     */
    override fun observe(sessionId: String): Flow<ShelfEditSession?> =
        stateDao.observeSession(sessionId)
            .map { entity -> entity?.let(payloadCodec::toSession) }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override suspend fun loadSession(sessionId: String): ShelfEditSession? = withContext(dispatcher) {
        stateDao.getEditSession(sessionId)?.let(payloadCodec::toSession)
    }

    /**
     * True only when the DAO reports exactly one updated row, so an unknown id gives false.
     */
    override suspend fun touchSession(sessionId: String, revision: Long): Boolean =
        stateDao.updateSessionTimestamp(sessionId, revision) == 1

    // clearEditSession reads the stored revision (ShelfStateDao).
    override suspend fun deleteSessionAt(sessionId: String, revision: Long): Boolean = operationCoordinator.withLock {
        (stateDao.clearEditSession(sessionId) == revision).also { if (it) stateDao.deleteSession(sessionId) }
    }

    /**
     * Takes one emission of all stored sessions and scans it for the encoded key; the first match
     * in DAO order wins, and no match gives null.
     */
    override suspend fun loadSessionFor(collection: ShelfCollectionKey): ShelfEditSession? = withContext(dispatcher) {
        val encoded = mapper.formatCollectionKey(collection)
        stateDao.observeAllSessions().first().firstOrNull { it.collectionKey == encoded }?.let(payloadCodec::toSession)
    }

    override suspend fun saveSession(session: ShelfEditSession) =
        operationCoordinator.withLock {
            stateDao.upsertEditSession(payloadCodec.toEntity(session))
            // Reports true once the upsert returns; a DAO exception propagates out of the lock
            // instead.
            true
        }

    /**
     * The whole block holds the coordinator lock, so its reads and writes cannot interleave with
     * other locked operations.
     */
    override suspend fun <T> updateSession(block: suspend () -> T): T =
        operationCoordinator.withLock(block)

    /**
     * Stores the session only while the stored one is still at [revision] (or absent). This write
     * does not go through the coordinator lock, so it may run inside an updateSession block.
     */
    override suspend fun saveSessionAt(session: ShelfEditSession, revision: Long) = withContext(dispatcher) {
        val stored = stateDao.getEditSession(session.id)
        when {
            stored == null -> true.also { stateDao.upsertEditSession(payloadCodec.toEntity(session)) }
            // Example: stored revision 4, caller passes 3, so nothing is written and false is
            // returned.
            stored.revision != revision -> false
            // upsertEditSession is a plain insert, so a stored session is updated in place.
            else -> true.also { stateDao.updateEditSession(payloadCodec.toEntity(session)) }
        }
    }
}
