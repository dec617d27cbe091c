package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import androidx.room3.Upsert
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ShelfArrangementDao {
    @Upsert
    suspend fun upsertArrangement(arrangement: ShelfArrangementEntity)

    /**
     * Returns null when no arrangement has this key.
     */
    @Query("SELECT * FROM shelf_arrangements WHERE collectionKey = :collectionKey")
    suspend fun getArrangement(collectionKey: String): ShelfArrangementEntity?

    @Query("SELECT * FROM shelf_arrangements")
    fun observeArrangements(): Flow<List<ShelfArrangementEntity>>

    @Query("DELETE FROM shelf_arrangements WHERE collectionKey = :collectionKey")
    suspend fun deleteArrangement(collectionKey: String)

    @Query("DELETE FROM shelf_arrangements")
    suspend fun deleteAllArrangements()

    @Upsert
    suspend fun upsertAppearance(appearance: LibraryShelfAppearanceEntity)

    /**
     * Rows whose key already exists are skipped, so stored appearances are kept. upsertAppearance
     * overwrites them instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAppearances(appearances: List<LibraryShelfAppearanceEntity>)

    /**
     * REPLACE deletes the conflicting row before inserting. Columns not set in the new commit do
     * not survive.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCommits(commits: List<ShelfCommitEntity>)

    /**
     * A change with a duplicate key is dropped silently, with no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertChange(change: ShelfChangeEntity)

    /**
     * A duplicate key leaves the first stored commit untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCommit(commit: ShelfCommitEntity)

    @Query("SELECT * FROM shelf_changes WHERE collectionKey = :collectionKey")
    suspend fun getChanges(collectionKey: String): List<ShelfChangeEntity>

    @Query("SELECT * FROM shelf_commits WHERE collectionKey = :collectionKey")
    suspend fun getCommits(collectionKey: String): List<ShelfCommitEntity>

    @Upsert
    suspend fun upsertAppearances(appearances: ArrayList<LibraryShelfAppearanceEntity>)

    /**
     * Only the first row is returned, which is the newest by createdAt. Returns null when the
     * table is empty.
     */
    @Query("SELECT * FROM shelf_commits ORDER BY createdAt DESC")
    suspend fun readLatestCommit(): ShelfCommitEntity?

    @Query("DELETE FROM shelf_commits WHERE collectionKey = :collectionKey")
    suspend fun replaceAppearances(
        collectionKey: String,
        appearances: List<LibraryShelfAppearanceEntity>,
    )

    @Query("DELETE FROM shelf_appearances WHERE id IN (:ids)")
    suspend fun deleteAppearances(ids: ArrayList<String>)

    @Query("DELETE FROM shelf_changes")
    suspend fun clearChanges()

    @Query("DELETE FROM shelf_commits WHERE collectionKey = :collectionKey")
    suspend fun deleteCommits(collectionKey: String)
}
