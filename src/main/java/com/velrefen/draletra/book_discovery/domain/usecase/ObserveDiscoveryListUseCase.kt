/*
 * Each emission of the repository's stored list becomes a domain DiscoveryList inside a
 * DiscoveryResource. Only the first relation of the content is used, and its list fields are
 * copied. Each book becomes a DiscoveryListEntry carrying the list's id, the book's position and
 * the list's featured and sponsored flags. The refresh fields are passed through unchanged.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One discovery list as stored, with its refresh state; the content is null until the list is
 * stored. Its books keep their stored order.
 */
class ObserveDiscoveryListUseCase(
    private val repository: DiscoveryRepository,
) {
    /**
     * An empty content gives null content, while hasLoaded, isRefreshing, the error and retry time
     * are still reported.
     */
    operator fun invoke(listId: Long): Flow<DiscoveryResource<DiscoveryList?>> =
        repository.observeList(listId).map { resource ->
            val relation = resource.content.firstOrNull()
            DiscoveryResource(
                content = relation?.let {
                    // The mapIndexed index is the book's place in stored order, so the third book
                    // gets position 2. Every entry repeats the list's own featured and sponsored
                    // flags.
                    DiscoveryList(
                        it.list.id, it.list.name, it.list.description, it.list.featured, it.list.sponsored,
                        it.books.mapIndexed { index, book ->
                            DiscoveryListEntry(
                                DiscoveryBook(
                                    book.id, book.title, book.author, book.pages, book.isbn, book.description,
                                    book.editorNotes, book.coverUrl, book.spineUrl, book.genre, book.popularity,
                                    book.createdAt, book.updatedAt,
                                ),
                                it.list.id, index, it.list.featured, it.list.sponsored,
                            )
                        },
                    )
                },
                hasLoaded = resource.hasLoaded,
                isRefreshing = resource.isRefreshing,
                lastUpdatedAtMillis = resource.lastUpdatedAtMillis,
                error = resource.error,
                retryAtMillis = resource.retryAtMillis,
            )
        }
}
