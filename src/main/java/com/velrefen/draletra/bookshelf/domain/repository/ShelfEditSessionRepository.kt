package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import kotlinx.coroutines.flow.Flow

interface ShelfEditSessionRepository {
    fun observe(sessionId: String): Flow<VersionedShelfEditSession?>
    suspend fun loadSession(sessionId: String): VersionedShelfEditSession?
    suspend fun loadSessionFor(collection: ShelfCollectionKey): VersionedShelfEditSession?
    suspend fun saveSession(session: ShelfEditSession): Boolean
    /**
     * Writes at a given revision and returns the stored session with its version, unlike
     * saveSession.
     */
    suspend fun saveSessionAt(session: ShelfEditSession, revision: Long): Boolean
    /**
     * The transform may receive and return null, so success can hold null.
     */
    suspend fun <T> updateSession(block: suspend () -> T): T
    suspend fun touchSession(sessionId: String, revision: Long): Boolean
    /** Deletes the session while it is still at [revision] (the discard); false when it changed or is gone. */
    suspend fun deleteSessionAt(sessionId: String, revision: Long): Boolean
}
