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
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ShelfEditSessionRepositoryImpl(
    private val database: BookshelfDatabase,
    mapper: ShelfEntityMapper,
    private val payloadCodec: ShelfPayloadCodec,
    private val operationCoordinator: ShelfOperationCoordinator,
    private val dispatcher: CoroutineDispatcher,
) : ShelfEditSessionRepository {
    private val stateDao: ShelfStateDao = database.shelfStateDao()

    /**
     * Decoding runs on the dispatcher. distinctUntilChanged drops an emission whose decoded
     * session equals the previous one, so re-emitted rows with the same payload do not reach
     * collectors.
     */
    override fun observe(sessionId: String): Flow<ShelfEditSession?> =
        stateDao.observeSession(sessionId)
            .map { entity -> entity?.let(payloadCodec::toSession) }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override suspend fun loadSession(sessionId: String): ShelfEditSession? = withContext(dispatcher) {
        stateDao.loadSession(sessionId)?.let(payloadCodec::toSession)
    }

    /**
     * Returns true only when exactly one row changed; an unknown sessionId updates nothing and
     * yields false.
     */
    override suspend fun touchSession(sessionId: String, updatedAt: Long): Boolean =
        stateDao.updateSessionTimestamp(sessionId, updatedAt) == 1

    override suspend fun loadSessionFor(key: ShelfCollectionKey): ShelfEditSession? = withContext(dispatcher) {
        stateDao.getSessionByKeyEncoded(payloadCodec.encodeKey(key))?.let(payloadCodec::toSession)
    }

    /**
     * Serialised through the coordinator lock with updateSession blocks and other locked writes.
     */
    override suspend fun saveSession(session: ShelfEditSession) =
        operationCoordinator.withLock {
            stateDao.upsertSession(payloadCodec.toEntity(session))
        }

    /**
     * The whole block holds the coordinator lock, so locked writers wait until it returns.
     */
    override suspend fun <T> updateSession(block: suspend () -> T): T =
        operationCoordinator.withLock(block)

    /**
     * Stores the caller's updatedAt rather than the value toEntity(session) would use. This write
     * does not go through the coordinator lock.
     */
    override suspend fun saveSessionAt(session: ShelfEditSession, updatedAt: Long) = withContext(dispatcher) {
        stateDao.upsertSession(payloadCodec.toEntity(session, updatedAt))
    }
}
