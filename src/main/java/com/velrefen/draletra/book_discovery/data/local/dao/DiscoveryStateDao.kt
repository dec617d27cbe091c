/*
 * Room data access for the discovery tables: catalog books, list memberships, sync metadata, the
 * single preferences row, queued save operations and recorded decisions. Reads come in two shapes.
 * Flow queries are re-run by Room when their table changes, and suspend queries return one result.
 * Most writes replace any row that shares a primary key, and the clear queries empty whole tables.
 */
package com.velrefen.draletra.book_discovery.data.local.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import androidx.room3.Upsert
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoveryStateDao {
    /**
     * Emits the full books table again after each write to discovery_books, while
     * loadCatalogSnapshot runs the same query only once.
     */
    @Query("select * from discovery_books")
    fun observeCatalogSnapshot(): Flow<List<DiscoveryBookEntity>>

    @Query("select * from discovery_sync_metadata")
    fun observeSyncMetadata(): Flow<List<DiscoverySyncMetadataEntity>>

    @Query("select * from discovery_books")
    suspend fun loadCatalogSnapshot(): List<DiscoveryBookEntity>

    /**
     * Returns null when no row has that resource value.
     */
    @Query("select * from discovery_sync_metadata where resource = :resource")
    suspend fun getSyncMetadata(resource: String): DiscoverySyncMetadataEntity?

    @Query("select * from discovery_preferences where id = 1")
    suspend fun getPreferences(): DiscoveryPreferencesEntity?

    // Re-emits whenever discovery_preferences changes, as DiscoveryStateDao_Impl serves it.
    @Query("select * from discovery_preferences where id = 1")
    fun observePreferences(): Flow<DiscoveryPreferencesEntity?>

    /**
     * Unlike observePendingSaves, this also returns FAILED rows, and it orders only by
     * createdAtMillis, so rows with equal times come back in no set order.
     */
    @Query("select * from discovery_save_operations where state in ('PENDING', 'FAILED') order by createdAtMillis")
    suspend fun getPendingSaveOperations(): List<DiscoverySaveOperationEntity>

    // The queued saves as DiscoveryRepositoryImpl observes them (DiscoveryStateDao_Impl's query).
    @Query("SELECT * FROM discovery_save_operations WHERE state = 'PENDING' ORDER BY createdAtMillis, operationId")
    fun observePendingSaves(): Flow<List<DiscoverySaveOperationEntity>>

    @Query("select * from discovery_decisions")
    suspend fun getDecisions(): List<DiscoveryDecisionEntity>

    // The save operation and decision members DiscoveryStateDao_Impl holds, as the save store calls them.
    @Query("SELECT * FROM discovery_save_operations WHERE operationId = :operationId")
    suspend fun getSaveOperation(operationId: String): DiscoverySaveOperationEntity?

    @Query("SELECT * FROM discovery_save_operations WHERE catalogBookId = :catalogBookId")
    suspend fun getSaveOperationByCatalogBookId(catalogBookId: Long): DiscoverySaveOperationEntity?

    @Upsert
    suspend fun upsertDecisions(decisions: ArrayList<DiscoveryDecisionEntity>)

    /**
     * REPLACE deletes any row with the same id and inserts the new one, so a refreshed book
     * overwrites every column, nulls included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBooks(books: ArrayList<DiscoveryBookEntity>)

    /**
     * Conflicts are on the (listId, bookId) key, so inserting a pair again replaces its position
     * and flags instead of adding a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertListBooks(booksInLists: List<DiscoveryListBookEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSyncMetadata(metadata: DiscoverySyncMetadataEntity)

    /**
     * Reads look only at id 1, so getPreferences and observePreferences never return a row stored
     * under any other id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPreferences(preferences: DiscoveryPreferencesEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSaveOperation(operation: DiscoverySaveOperationEntity)

    /**
     * The test is strictly less than: with threshold 1000, a decision recorded at 999 is deleted
     * and one at 1000 is kept.
     */
    @Query("delete from discovery_decisions where recordedAtMillis < :threshold")
    suspend fun deleteOldDecisions(threshold: Long)

    /**
     * identityKey is the primary key, so at most one row matches.
     */
    @Query("select * from discovery_decisions where identityKey = :key")
    suspend fun findDecisionByKey(key: String): DiscoveryDecisionEntity?

    @Query("delete from discovery_decisions where identityKey = :identityKey")
    suspend fun deleteDecision(identityKey: String)

    /**
     * No foreign keys tie memberships to books, so clearing books alone leaves
     * discovery_list_books rows that point at missing ids.
     */
    @Query("delete from discovery_books")
    suspend fun clearBooks()

    @Query("delete from discovery_list_books")
    suspend fun clearListBooks()

    @Query("delete from discovery_lists")
    suspend fun clearLists()

    @Query("delete from discovery_decisions")
    suspend fun clearDecisions()
}
