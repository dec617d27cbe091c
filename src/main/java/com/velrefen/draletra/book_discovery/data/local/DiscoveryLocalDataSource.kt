/*
 * Reads and writes the discovery tables of a Room database: one-shot loads, flows that reload on
 * table changes, and a transactional save of fetched catalog data. The observe*Snapshot flows
 * watch every table in TABLES through the invalidation tracker. On each emission they re-read
 * inside a read transaction, so the separate DAO reads see one consistent state. Every list
 * relation handed out has its books re-sorted by the private sorted extension.
 */
package com.velrefen.draletra.book_discovery.data.local

import androidx.room3.withReadTransaction
import androidx.room3.withWriteTransaction
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryCatalogSnapshot
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

/**
 * ioDispatcher is used both by flowOn in the snapshot flows and by withContext in loadList.
 */
internal class DiscoveryLocalDataSource(
    private val database: DiscoveryDatabase,
    internal val ioDispatcher: CoroutineDispatcher,
) {
    internal val catalogDao = database.catalogDao
    internal val stateDao = database.stateDao

    /**
     * Runs five independent DAO reads with no transaction of its own; observeSnapshot supplies
     * one. A missing preferences row falls back to a default DiscoveryPreferencesEntity, and
     * catalog-wide metadata is stored under the key "catalog".
     */
    suspend fun loadSnapshot(): DiscoveryLocalSnapshot {
        return DiscoveryLocalSnapshot(
            lists = catalogDao.saveRecord()
                .map { it.sorted() },
            metadata = stateDao.getSyncMetadata("catalog"),
            preferences = stateDao.getPreferences() ?: DiscoveryPreferencesEntity(),
            decisions = stateDao.getDecisions(),
            pendingSaves = stateDao.getPendingSaveOperations(),
        )
    }

    // loadSnapshot with an explicit continuation, as LocalSyncContinuation re-enters it.
    @JvmName("loadSnapshotFrom")
    fun loadSnapshot(continuation: Continuation<Any?>): Any? =
        suspend { loadSnapshot() }.startCoroutineUninterceptedOrReturn(continuation)

    fun observeCatalog(): Flow<List<DiscoveryListRelation>> {
        return catalogDao.observeCatalog()
            .map { relations -> relations.map { it.sorted() } }
    }

    fun observeList(listId: Long): Flow<DiscoveryListRelation> {
        return catalogDao.observeList(listId)
            .map { it.sorted() }
    }

    /**
     * Any change to any table in TABLES triggers a full reload, including tables the caller may
     * not use.
     */
    fun observeSnapshot(): Flow<DiscoveryLocalSnapshot> {
        return database.invalidationTracker.createFlow(*TABLES)
            .onCompletion { }
            .map {
                database.withReadTransaction {
                    loadSnapshot()
                }
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Emits even when the list no longer exists; the snapshot then carries a null list.
     */
    fun observeListSnapshot(listId: Long): Flow<DiscoveryLocalListSnapshot> {
        return database.invalidationTracker.createFlow(*TABLES)
            .onCompletion { }
            .map {
                database.withReadTransaction {
                    loadList(listId)
                }
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Example: listId 7 reads metadata under "list:7". Catalog metadata is added only when the
     * stored list is flagged isInCatalog, so a missing list yields null for both.
     */
    private suspend fun loadList(listId: Long): DiscoveryLocalListSnapshot = withContext(ioDispatcher) {
        val relation = catalogDao.loadListById(listId)?.sorted()
        DiscoveryLocalListSnapshot(
            list = relation,
            metadata = stateDao.getSyncMetadata(listKey(listId)),
            catalogMetadata = if (relation?.list?.isInCatalog == true) stateDao.getSyncMetadata("catalog") else null,
        )
    }

    /**
     * Stores fetched lists, their books and the refresh's metadata in one transaction (written from
     * DiscoveryRemoteDataSource's fetches): a catalog fetch (listId null) replaces every stored list;
     * one list replaces its own books and keeps its place in the catalog. Books no list holds go.
     */
    suspend fun saveCatalog(snapshot: DiscoveryCatalogSnapshot, listId: Long?, metadata: DiscoverySyncMetadataEntity) =
        database.withWriteTransaction {
            // Read before the deletes below, so the list's catalogPosition and isInCatalog can be
            // carried over; for a catalog fetch this stays null and lists are stored as fetched.
            val stored = listId?.let { catalogDao.loadListById(it)?.list }
            if (listId == null) stateDao.clearListBooks().also { stateDao.clearLists() } else catalogDao.deleteListBooks(listId)
            catalogDao.upsertAll(snapshot.books)
            // For a single-list fetch, the stored position and flag are copied onto each list in
            // snapshot.lists. For example, a stored catalogPosition of 4 replaces whatever
            // position the fetch carried.
            catalogDao.upsertLists(snapshot.lists.map { stored?.let { s -> it.copy(catalogPosition = s.catalogPosition, isInCatalog = s.isInCatalog) } ?: it })
            stateDao.insertListBooks(snapshot.memberships)
            catalogDao.clearAll()
            // Written in the same write transaction as the data, so if any step throws, the
            // metadata is not committed either.
            stateDao.upsertSyncMetadata(metadata)
        }

    // Orders the list's books by popularity, then by id.
    private fun DiscoveryListRelation.sorted(): DiscoveryListRelation {
        // Example: books with (popularity, id) of (2,5), (1,9), (1,3) come out as (1,3),
        // (1,9), (2,5).
        return copy(
            books = books.sortedWith(
                compareBy({ it.popularity }, { it.id }),
            ),
        )
    }

    companion object {
        /**
         * Key format for per-list sync metadata, shared with whatever writes that metadata via
         * saveCatalog.
         */
        fun listKey(listId: Long): String = "list:$listId"

        // Every discovery table: a change to any of them reloads the snapshots.
        private val TABLES = arrayOf(
            "discovery_books", "discovery_lists", "discovery_list_books", "discovery_preferences",
            "discovery_decisions", "discovery_sync_metadata", "discovery_save_operations",
        )
    }
}
