/*
 * Builds a live BookshelfState stream for one shelf collection by combining four repository
 * streams: the collection's content, the whole library, shelf preferences and entitlement. Each
 * set of latest values is passed to an ObserveBookshelfStateLambda built with the collection key
 * and this use case, and its invoke produces the state.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import app.bookshelf.async.ObserveBookshelfStateLambda
import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class ObserveBookshelfUseCase(
    val bookshelfRepository: BookshelfRepository,
    val libraryRepository: ShelfLibraryRepository,
    val preferencesRepository: ShelfPreferencesRepository,
    val entitlementRepository: ShelfEntitlementRepository,
    accessPolicyFactory: ShelfAccessPolicyFactory,
) {
    /**
     * combine emits nothing until all four sources have emitted at least once. After that it
     * recomputes from the latest value of each source whenever any one of them changes.
     */
    fun observe(collection: ShelfCollectionKey): Flow<BookshelfState> = combine(
            bookshelfRepository.observeCollection(collection),
            libraryRepository.observeLibrary(),
            preferencesRepository.observe(),
            entitlementRepository.observeEntitlement(),
            ObserveBookshelfStateLambda(collection, this)::invoke,
        ).catch { error ->
            if (error !is CancellationException) {
                throw error
            }
        }
}
