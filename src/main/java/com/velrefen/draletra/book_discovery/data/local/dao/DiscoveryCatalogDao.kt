package com.velrefen.draletra.book_discovery.data.local.dao

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoveryCatalogDao {
    @Upsert
    suspend fun upsertAll(books: List<DiscoveryEntity>)

    /**
     * Also an upsert, so an existing bookId is overwritten rather than rejected, the same as
     * upsertAll.
     */
    @Upsert
    suspend fun insertAll(books: List<DiscoveryEntity>)

    @Query("SELECT * FROM discovery_catalog WHERE bookId = :bookId")
    suspend fun getByBookId(bookId: Long): DiscoveryEntity?

    @Query("DELETE FROM discovery_catalog WHERE bookId = :bookId")
    suspend fun deleteByBookId(bookId: Long)

    /**
     * An empty list matches no rows and deletes nothing.
     */
    @Query("DELETE FROM discovery_catalog WHERE bookId IN (:bookIds)")
    suspend fun deleteAllByIds(bookIds: List<Long>)

    @Query("DELETE FROM discovery_catalog")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM discovery_catalog")
    suspend fun count(): Int

    @Query("SELECT * FROM discovery_catalog")
    suspend fun getAllForSpine(): List<DiscoveryEntity>

    /**
     * Emits null while no row matches, and emits again whenever discovery_catalog changes.
     */
    @Query("SELECT * FROM discovery_catalog WHERE bookId = :bookId")
    fun observeByBookId(bookId: Long): Flow<DiscoveryEntity?>

    @Query("SELECT COUNT(*) FROM discovery_catalog WHERE bookId = :bookId")
    suspend fun countByBookId(bookId: Long): Int
}
