package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Update
import androidx.room3.Upsert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity

@Dao
interface ShelfStateDao {
    @Upsert
    suspend fun upsertPreferences(preferences: ShelfPreferencesEntity)

    /**
     * Unlike the upsert, this changes nothing when no row with the same key exists yet.
     */
    @Update
    suspend fun updatePreferences(preferences: ShelfPreferencesEntity)

    /**
     * There is no WHERE clause, so if the table ever holds several rows, which one comes back is
     * undefined. The library_view_preferences lookups below instead fix id = 0.
     */
    @Query("SELECT * FROM shelf_preferences LIMIT 1")
    fun observePreferences(): Flow<ShelfPreferencesEntity?>

    @Query("SELECT * FROM shelf_preferences LIMIT 1")
    suspend fun getPreferences(): ShelfPreferencesEntity?

    @Upsert
    suspend fun upsertLibraryViewPreferences(preferences: LibraryViewPreferencesEntity)

    @Update
    suspend fun updateLibraryViewPreferences(preferences: LibraryViewPreferencesEntity)

    @Query("SELECT * FROM library_view_preferences WHERE id = 0 LIMIT 1")
    fun observeLibraryViewPreferences(): Flow<LibraryViewPreferencesEntity?>

    @Query("SELECT * FROM library_view_preferences WHERE id = 0 LIMIT 1")
    suspend fun getLibraryViewPreferences(): LibraryViewPreferencesEntity?

    @Upsert
    suspend fun upsertEditSession(session: ShelfEditSessionEntity)

    @Update
    suspend fun updateEditSession(session: ShelfEditSessionEntity)

    @Query(
        "SELECT id, isPinned, lastEditedEpochDay FROM shelf_edit_sessions WHERE id = :id LIMIT 1",
    )
    /**
     * Room re-runs this on any write to shelf_edit_sessions, not just to these columns, so it can
     * emit equal headers repeatedly.
     */
    fun observeSessionHeader(id: String): Flow<ShelfSessionHeader?>

    // Reloads the full session each time its header row emits.
    fun observeSession(id: String): Flow<ShelfEditSessionEntity?> =
        observeSessionHeader(id).map { getEditSession(id) }

    @Query("SELECT id, isPinned, lastEditedEpochDay FROM shelf_edit_sessions WHERE id = :id LIMIT 1")
    suspend fun getSessionHeader(id: String): ShelfSessionHeader?

    @Query("SELECT * FROM shelf_edit_sessions")
    fun observeAllSessions(): Flow<List<ShelfEditSessionEntity>>

    @Query("UPDATE shelf_edit_sessions SET isPinned = :isPinned, lastEditedEpochDay = :epochDay WHERE id = :id")
    suspend fun updateSessionSelection(id: String, epochDay: Int, isPinned: Int)

    /**
     * Deletes the whole row with the same statement deleteSession runs. An unknown id changes
     * nothing.
     */
    @Query("DELETE FROM shelf_edit_sessions WHERE id = :id")
    suspend fun clearEditSession(id: String)

    @Query("DELETE FROM shelf_edit_sessions WHERE id = :id")
    suspend fun deleteSession(id: String)

    /**
     * Touches only lastModifiedEpochMs, in milliseconds. lastEditedEpochDay, in days, is set by
     * updateSessionSelection.
     */
    @Query("UPDATE shelf_edit_sessions SET lastModifiedEpochMs = :epochMs WHERE id = :id")
    suspend fun updateSessionTimestamp(id: String, epochMs: Long)

    @Query("SELECT * FROM shelf_edit_sessions WHERE id = :id LIMIT 1")
    suspend fun getEditSession(id: String): ShelfEditSessionEntity?
}
