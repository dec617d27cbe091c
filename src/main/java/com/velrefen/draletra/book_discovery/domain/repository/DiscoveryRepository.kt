package com.velrefen.draletra.book_discovery.domain.repository

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBookSummary
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCatalog
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCatalogAll
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryFlagChangeResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryLoadBookResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryLoadCatalogMetaResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.usecase.DiscoverySaveResult
import kotlinx.coroutines.flow.Flow

/**
 * Observe functions return flows of current data; suspend functions perform one action and report
 * its outcome as a result type.
 */
interface DiscoveryRepository {

    fun observeBooks(): Flow<List<DiscoveryBook>>

    fun observeBookSummaries(): Flow<List<DiscoveryBookSummary>>

    fun observeSaved(): Flow<Set<String>>

    /**
     * The flow may emit null for this id.
     */
    fun observeBook(id: Long): Flow<DiscoveryBook?>

    /**
     * ConfirmDiscoverySaveUseCase rejects blank ids before calling this and maps thrown exceptions
     * to a storage failure.
     */
    suspend fun confirmSave(id: String): DiscoveryActionResult

    fun observeCatalog(id: Long): Flow<DiscoveryCatalog>

    suspend fun savePresentation(
        presentation: DiscoveryPresentation
    ): DiscoveryFlagChangeResult

    suspend fun loadBook(id: Long): DiscoveryLoadBookResult

    fun observeCatalogAll(): Flow<DiscoveryCatalogAll>

    suspend fun updateBooks(ids: Set<String>, onId: Long): DiscoveryFlagChangeResult

    suspend fun clearAll(value: Boolean): DiscoveryLoadCatalogMetaResult

    suspend fun setBookFlag(bookId: Long, markAsRead: Boolean): DiscoveryFlagChangeResult

    /**
     * Outcomes include AlreadySaved and InvalidRating besides success and failure.
     */
    suspend fun saveDiscovery(
        request: DiscoverySaveRequest
    ): DiscoverySaveResult

}
