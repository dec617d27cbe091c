package com.velrefen.draletra.book_discovery.data.local

import androidx.room3.b
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

internal class DiscoveryLocalDataSource(
    private val database: DiscoveryDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val catalogDao = database.getCatalogDao()
    private val stateDao = database.getStateDao()

    /**
     * Books in each relation are sorted, and missing preferences fall back to a default
     * DiscoveryPreferencesEntity.
     */
    suspend fun loadSnapshot(): DiscoveryLocalSnapshot {
        return DiscoveryLocalSnapshot(
            catalogRelations = catalogDao.saveRecord()
                .map { it.sorted() },
            catalogSyncMetadata = stateDao.getSyncMetadata("catalog"),
            preferences = stateDao.getPreferences() ?: DiscoveryPreferencesEntity(),
            readBookDecisions = stateDao.loadCatalogSnapshot(),
            pendingSaveReadingListOperations = stateDao.getPendingSaveOperations(),
        )
    }

    fun observeCatalog(): Flow<List<DiscoveryListRelation>> {
        return catalogDao.observeCatalog()
            .map { relations -> relations.map { it.sorted() } }
    }

    fun observeList(listId: Long): Flow<DiscoveryListRelation> {
        return catalogDao.observeList(listId)
            .map { it.sorted() }
    }

    fun observeSnapshot(): Flow<DiscoveryLocalSnapshot> {
        return database.observeInvalidation()
            .onCompletion { }
            .map {
                // Every invalidation emission reloads the whole snapshot, and flowOn below moves
                // this upstream work onto ioDispatcher.
                database.b {
                    loadSnapshot()
                }
            }
            .flowOn(ioDispatcher)
    }

    fun observeListSnapshot(listId: Long): Flow<DiscoveryLocalListSnapshot> {
        return database.observeInvalidation()
            .onCompletion { }
            .map {
                // Every invalidation emission reloads this one list, and flowOn below moves that
                // work onto ioDispatcher.
                database.b {
                    loadList(listId)
                }
            }
            .flowOn(ioDispatcher)
    }

    /**
     * The relation is null when no list has this id.
     */
    private suspend fun loadList(listId: Long): DiscoveryLocalListSnapshot = withContext(ioDispatcher) {
        DiscoveryLocalListSnapshot(
            relation = catalogDao.loadListById(listId)?.sorted(),
        )
    }

    // Orders the list's books by the first selector, then by the second.
    private fun DiscoveryListRelation.sorted(): DiscoveryListRelation {
        // Example: books with (sequence, bookStoredId) of (2,5), (1,9), (1,3) come out as (1,3),
        // (1,9), (2,5).
        return copy(
            books = books.sortedWith(
                compareBy({ it.sequence }, { it.bookStoredId }),
            ),
        )
    }

    companion object {
        /**
         * For example, listKey(42) returns "list:42".
         */
        fun listKey(listId: Long): String = "list:$listId"
    }
}
