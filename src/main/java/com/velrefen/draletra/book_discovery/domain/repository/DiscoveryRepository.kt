/*
 * Defines the discovery data contract in two groups. Flow-based observers cover the catalog,
 * single lists, the deck source, books, preferences and pending saves. Suspending commands save,
 * confirm, skip, flag, store the presentation and clear data. Several commands report problems
 * through a returned DiscoveryError or DiscoveryActionResult.
 */
package com.velrefen.draletra.book_discovery.domain.repository

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeckSource
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPreferences
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveReservation
import kotlinx.coroutines.flow.Flow

interface DiscoveryRepository {

    // The members as DiscoveryRepositoryImpl implements them.
    fun observeCatalog(): Flow<DiscoveryResource<List<DiscoveryListRelation>>>

    fun observeList(listId: Long): Flow<DiscoveryResource<List<DiscoveryListRelation>>>

    fun observeDeckSource(): Flow<DiscoveryDeckSource>

    /**
     * A one-time lookup, unlike the stream from observeBook; both allow a null book.
     */
    suspend fun loadBook(id: Long): DiscoveryBook?

    fun observeBook(id: Long): Flow<DiscoveryBook?>

    fun observePreferences(): Flow<DiscoveryPreferences>

    fun observePendingSaves(): Flow<List<DiscoverySaveOperation>>

    /**
     * ConfirmDiscoverySaveUseCase calls this only with a non-blank id and turns any exception
     * other than cancellation into a STORAGE failure.
     */
    suspend fun confirmSave(operationId: String)

    suspend fun saveBook(request: DiscoverySaveRequest): DiscoverySaveReservation

    // As SkipDiscoveryBookUseCase calls it.
    suspend fun skipBook(book: DiscoveryBook): DiscoveryActionResult

    suspend fun savePresentation(presentation: DiscoveryPresentation)

    suspend fun setBookFlag(itemId: Long, dismissed: Boolean): DiscoveryError?

    suspend fun clearAll(force: Boolean): DiscoveryError?

}
