/*
 * Room data-access interface for a local catalog of books grouped into lists. Book rows are
 * written by upsert and removed by id, by id set or all at once, while lists with their books are
 * read through relation queries, either once or as Flows that emit again when the queried tables
 * change. The catalog queries keep only lists with isInCatalog set, ordered by catalogPosition.
 */
package com.velrefen.draletra.book_discovery.data.local.dao

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Transaction
import androidx.room3.Upsert
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoveryCatalogDao {
    @Upsert
    suspend fun upsertAll(books: List<DiscoveryBookEntity>)

    /**
     * Upserts just as upsertAll does, so a book whose id already exists is updated in place rather
     * than causing a conflict.
     */
    @Upsert
    suspend fun insertAll(books: List<DiscoveryBookEntity>)

    // The list rows and one list's memberships, as DiscoveryLocalDataSource.saveCatalog stores them.
    @Upsert
    suspend fun upsertLists(lists: List<DiscoveryListEntity>)

    /**
     * Removes only this list's membership rows; the books themselves stay in discovery_books.
     */
    @Query("DELETE FROM discovery_list_books WHERE listId = :listId")
    suspend fun deleteListBooks(listId: Long)

    @Query("SELECT * FROM discovery_books WHERE id = :bookId")
    suspend fun getByBookId(bookId: Long): DiscoveryBookEntity?

    @Query("DELETE FROM discovery_books WHERE id = :bookId")
    suspend fun deleteByBookId(bookId: Long)

    @Query("DELETE FROM discovery_books WHERE id IN (:bookIds)")
    suspend fun deleteAllByIds(bookIds: List<Long>)

    @Query("DELETE FROM discovery_books")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM discovery_books")
    suspend fun count(): Int

    @Query("SELECT * FROM discovery_books")
    suspend fun getAllForSpine(): List<DiscoveryBookEntity>

    /**
     * Emits null while no row matches, and emits again whenever discovery_books changes.
     */
    @Query("SELECT * FROM discovery_books WHERE id = :bookId")
    fun observeByBookId(bookId: Long): Flow<DiscoveryBookEntity?>

    /**
     * Gives 0 when the book is absent, so callers can test existence without loading the row.
     */
    @Query("SELECT COUNT(*) FROM discovery_books WHERE id = :bookId")
    suspend fun countByBookId(bookId: Long): Int

    // The lists with their books, as DiscoveryLocalDataSource reads them.
    @Transaction
    @Query("SELECT * FROM discovery_lists WHERE isInCatalog = 1 ORDER BY catalogPosition")
    suspend fun saveRecord(): List<DiscoveryListRelation>

    @Transaction
    @Query("SELECT * FROM discovery_lists WHERE isInCatalog = 1 ORDER BY catalogPosition")
    fun observeCatalog(): Flow<List<DiscoveryListRelation>>

    @Transaction
    @Query("SELECT * FROM discovery_lists WHERE id = :listId")
    fun observeList(listId: Long): Flow<DiscoveryListRelation>

    /**
     * Returns null when no list has this id, and does not filter on isInCatalog.
     */
    @Transaction
    @Query("SELECT * FROM discovery_lists WHERE id = :listId")
    suspend fun loadListById(listId: Long): DiscoveryListRelation?
}
