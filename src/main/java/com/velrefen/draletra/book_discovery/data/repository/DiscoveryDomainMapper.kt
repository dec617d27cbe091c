/*
 * Turns the local discovery snapshot and its stored rows into domain models for the discovery
 * deck, and maps data-layer refresh results into their domain form. toDeckSource builds the
 * catalog, preferences, decisions and pending saves from one snapshot. Pending saves are decoded
 * through the injected save-operation store. Book, list, preference and refresh-result mappings
 * are companion extensions that need no store.
 */
package com.velrefen.draletra.book_discovery.data.repository

import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalSnapshot
import com.velrefen.draletra.book_discovery.data.local.DiscoverySaveOperationStore
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCatalog
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecision
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeckSource
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPreferences
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRatingCategory
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRefreshResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest

internal class DiscoveryDomainMapper(
    private val saveOperationStore: DiscoverySaveOperationStore,
) {
    /**
     * Decisions and pending saves are mapped on every call, even when the catalog comes back null.
     */
    fun toDeckSource(snapshot: DiscoveryLocalSnapshot): DiscoveryDeckSource {
        // The catalog is only exposed once its metadata has been refreshed.
        val catalog = snapshot.metadata
            ?.takeIf { it.lastSuccessAtMillis != null }
            ?.let { snapshot.lists.toCatalog() }
        val preferences = snapshot.preferences.toPreferences()
        // Each decision kind is matched to the domain enum by name, so valueOf throws
        // IllegalArgumentException if the stored kind has no constant with the same name.
        val decisions = snapshot.decisions.map { entity ->
            DiscoveryDecision(
                identityKey = entity.identityKey,
                kind = DiscoveryDecisionKind.valueOf(entity.kind.name),
                passId = entity.passId,
                localBookId = entity.localBookId,
            )
        }
        val saveOperations = snapshot.pendingSaves.map { it.toSaveOperation() }
        return DiscoveryDeckSource(
            catalog = catalog,
            preferences = preferences,
            decisions = decisions,
            pendingSaves = saveOperations,
        )
    }

    /**
     * The target chooses the destination: TO_READ carries no extra data, while FINISHED requires a
     * finish date, and requireNotNull throws IllegalArgumentException when it is missing.
     */
    fun DiscoverySaveOperationEntity.toSaveOperation(): DiscoverySaveOperation {
        val payload = saveOperationStore.decodePayload(this)
        val destination = when (payload.target) {
            DiscoverySaveTarget.TO_READ -> DiscoverySaveDestination.ToRead
            DiscoverySaveTarget.FINISHED -> DiscoverySaveDestination.Finished(
                completedAtMillis = requireNotNull(payload.finishDateMillis),
                rating = payload.rating,
                additionalRatings = payload.additionalRatings.associate { detail ->
                    val category = DiscoveryRatingCategory.entries.first { it.ordinal == detail.category }
                    category to detail.rating
                },
            )
        }
        // identityKeys becomes a set, which drops duplicate keys, and completed is true only in
        // the COMPLETED state.
        return DiscoverySaveOperation(
            operationId = operationId,
            addedAtMillis = createdAtMillis,
            request = DiscoverySaveRequest(
                book = payload.book.toBook(),
                identityKeys = payload.identityKeys.toSet(),
                destination = destination,
            ),
            localBookId = localBookId,
            completed = state == DiscoverySaveOperationState.COMPLETED,
        )
    }

    companion object {
        /**
         * Inactive lists are dropped entirely. Each entry's order is its position in
         * relation.books, so the third book gets order 2, and every entry copies the list's
         * featured and sponsored flags.
         */
        fun List<DiscoveryListRelation>.toCatalog(): DiscoveryCatalog {
            return DiscoveryCatalog(
                lists = this
                    .filter { it.list.active }
                    .map { relation ->
                        DiscoveryList(
                            id = relation.list.id,
                            name = relation.list.name,
                            description = relation.list.description,
                            featured = relation.list.featured,
                            sponsored = relation.list.sponsored,
                            books = relation.books.mapIndexed { index, book ->
                            DiscoveryListEntry(
                                book = book.toBook(),
                                listId = relation.list.id,
                                order = index,
                                featured = relation.list.featured,
                                sponsored = relation.list.sponsored,
                            )
                            },
                        )
                    },
            )
        }

        /**
         * Field names differ between layers: id becomes catalogId, pages becomes pageCount and
         * editorNotes becomes editorialNote.
         */
        fun DiscoveryBookEntity.toBook(): DiscoveryBook {
            return DiscoveryBook(
                catalogId = id,
                title = title,
                author = author,
                pageCount = pages,
                isbn = isbn,
                description = description,
                editorialNote = editorNotes,
                coverUrl = coverUrl,
                spineUrl = spineUrl,
                genre = genre,
                popularity = popularity,
                createdAt = createdAt,
                updatedAt = updatedAt,
            )
        }

        /**
         * The when must cover every presentation value, so adding a constant will not compile
         * until a branch is written for it; the stored currentPassId becomes passId.
         */
        fun DiscoveryPreferencesEntity.toPreferences(): DiscoveryPreferences {
            return DiscoveryPreferences(
                presentation = when (presentation) {
                    DiscoveryPresentation.CARDS -> DiscoveryPresentation.CARDS
                    DiscoveryPresentation.LISTS -> DiscoveryPresentation.LISTS
                },
                passId = currentPassId,
            )
        }

        /**
         * The data and domain result types share a simple name, so the data type is written fully
         * qualified.
         */
        fun com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult.toRefreshResult(): DiscoveryRefreshResult {
            return when (this) {
                com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult.Fresh -> DiscoveryRefreshResult.Fresh
                com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult.Updated -> DiscoveryRefreshResult.Updated
                is com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult.Deferred -> DiscoveryRefreshResult.Deferred(retryAtMillis)
                is com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult.Failed -> DiscoveryRefreshResult.Failed(
                    error = DiscoveryError(
                        kind = DiscoveryErrorKind.valueOf(error.kind.name),
                        httpStatus = error.httpStatus,
                        retryAtMillis = null,
                    ),
                )
            }
        }
    }
}
