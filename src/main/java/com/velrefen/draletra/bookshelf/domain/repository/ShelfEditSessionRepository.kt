package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import kotlinx.coroutines.flow.Flow

interface ShelfEditSessionRepository {
    fun observeSession(sessionId: String): Flow<BookResult<VersionedShelfEditSession?>>
    suspend fun loadSession(sessionId: String): BookResult<VersionedShelfEditSession?>
    suspend fun loadSessionFor(collection: ShelfCollectionKey): BookResult<VersionedShelfEditSession?>
    suspend fun saveSession(session: ShelfEditSession): BookResult<Unit>
    /**
     * Writes at a given revision and returns the stored session with its version, unlike
     * saveSession.
     */
    suspend fun saveSessionAt(session: ShelfEditSession, revision: Long): BookResult<VersionedShelfEditSession>
    /**
     * The transform may receive and return null, so success can hold null.
     */
    suspend fun updateSession(transform: (ShelfEditSession?) -> ShelfEditSession?): BookResult<VersionedShelfEditSession?>
    suspend fun touchSession(sessionId: String, revision: Long): BookResult<Unit>
}
