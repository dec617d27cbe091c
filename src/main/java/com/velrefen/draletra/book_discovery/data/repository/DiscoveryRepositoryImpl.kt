/*
 * Serves the discovery feature's reads and writes by joining local database state with per-key
 * remote refresh state, and by sending user actions to the decision and save-operation stores.
 * Catalog and deck observers draw from one replayed snapshot flow. List, book, preference and
 * pending-save observers query their own sources. Every observer applies distinctUntilChanged, so
 * collectors see only real changes. Refresh keys tie writers to readers: clearAll refreshes
 * "catalog", which observeCatalog watches, and setBookFlag refreshes listKey(id), which
 * observeList watches.
 */
package com.velrefen.draletra.book_discovery.data.repository

import androidx.room3.withReadTransaction
import androidx.room3.withWriteTransaction
import book.discovery.repository.saveDiscoveryBook
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDecisionStore
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalSnapshot
import com.velrefen.draletra.book_discovery.data.local.DiscoverySaveOperationStore
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper.Companion.toBook
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper.Companion.toPreferences
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper.Companion.toRefreshResult
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeckSource
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPreferences
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRefreshResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveReservation
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryEligibilityPolicy
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The snapshot flow starts in the supplied scope on first collection and is shared by
 * observeCatalog and observeDeckSource. It stops five seconds after the last collector leaves and
 * then drops its replayed value, so a later collector waits for a fresh database read instead of
 * getting an old one.
 */
internal class DiscoveryRepositoryImpl(
    internal val database: DiscoveryDatabase,
    internal val localDataSource: DiscoveryLocalDataSource,
    private val remoteDataSource: DiscoveryRemoteDataSource,
    private val decisionStore: DiscoveryDecisionStore,
    internal val saveOperationStore: DiscoverySaveOperationStore,
    internal val mapper: DiscoveryDomainMapper,
    identityPolicy: DiscoveryIdentityPolicy,
    private val eligibilityPolicy: DiscoveryEligibilityPolicy,
    private val dispatcher: CoroutineDispatcher,
    scope: CoroutineScope,
) : DiscoveryRepository {
    // Failures travel through the shared flow as Result values and are rethrown to each collector.
    private val snapshot: Flow<DiscoveryLocalSnapshot> = localDataSource.observeSnapshot()
        .flowOn(localDataSource.ioDispatcher)
        .map { Result.success(it) }
        .catch { emit(Result.failure(it)) }
        .shareIn(
            scope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000, replayExpirationMillis = 0),
            replay = 1,
        )
        .map { it.getOrThrow() }

    /**
     * A resource is rebuilt whenever the catalog lists with their sync metadata change, or the
     * "catalog" refresh state changes. The inner distinctUntilChanged keeps changes to other
     * snapshot fields from rebuilding it.
     */
    override fun observeCatalog(): Flow<DiscoveryResource<List<DiscoveryListRelation>>> =
        flow {
            emitAll(
                combine(
                    snapshot.map { it.lists to it.metadata }.distinctUntilChanged(),
                    remoteDataSource.observeRefreshState("catalog"),
                ) { (deck, metadata), refresh ->
                    buildResource(
                        content = deck,
                        entity = metadata,
                        refresh = refresh,
                    )
                },
            )
        }.distinctUntilChanged().flowOn(dispatcher)

    /**
     * This reads a per-list query on the local IO dispatcher rather than the shared snapshot. It
     * pairs that query with the refresh state stored under the same listKey(listId) that
     * setBookFlag refreshes.
     */
    override fun observeList(
        listId: Long,
    ): Flow<DiscoveryResource<List<DiscoveryListRelation>>> =
        flow {
            emitAll(
                combine(
                    localDataSource.observeListSnapshot(listId).flowOn(localDataSource.ioDispatcher),
                    remoteDataSource.observeRefreshState(DiscoveryLocalDataSource.listKey(listId)),
                ) { (items, metadata), refresh ->
                    buildResource(
                        content = listOfNotNull(items),
                        entity = metadata,
                        refresh = refresh,
                    )
                },
            )
        }.distinctUntilChanged().flowOn(dispatcher)

    /**
     * Because this reads the replayed snapshot, a collector that arrives while another is active
     * gets the current deck source at once.
     */
    override fun observeDeckSource(): Flow<DiscoveryDeckSource> =
        snapshot.map(mapper::toDeckSource).distinctUntilChanged().flowOn(dispatcher)

    /**
     * The lookup runs in a read transaction and returns null when no catalog row holds the id.
     */
    override suspend fun loadBook(id: Long): DiscoveryBook? = database.withReadTransaction {
        localDataSource.catalogDao.getByBookId(id)?.toBook()
    }

    /**
     * The first distinctUntilChanged drops repeated equal rows before mapping, and the second
     * drops differing rows that map to an equal book.
     */
    override fun observeBook(id: Long): Flow<DiscoveryBook?> =
        localDataSource.catalogDao.observeByBookId(id)
            .distinctUntilChanged()
            .map { it?.toBook() }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override fun observePreferences(): Flow<DiscoveryPreferences> =
        decisionStore.observePreferences()
            .map { it.toPreferences() }
            .distinctUntilChanged()

    /**
     * Pending save rows are mapped with the injected mapper's toSaveOperation and deduplicated in
     * two stages, as in observeBook.
     */
    override fun observePendingSaves(): Flow<List<DiscoverySaveOperation>> =
        saveOperationStore.stateDao.observePendingSaves()
            .distinctUntilChanged()
            .map { operations -> with(mapper) { operations.map { it.toSaveOperation() } } }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override suspend fun confirmSave(
        operationId: String,
    ) {
        saveOperationStore.confirm(operationId)
    }

    /**
     * The reservation is produced entirely by saveDiscoveryBook, and the request is passed through
     * unchanged.
     */
    override suspend fun saveBook(
        request: DiscoverySaveRequest,
    ): DiscoverySaveReservation =
        saveDiscoveryBook(request)

    /**
     * Records the book as skipped under each of its identity keys for the current pass (written
     * from SkipDiscoveryBookUseCase's call); a save of it still queued blocks the skip.
     */
    override suspend fun skipBook(book: DiscoveryBook): DiscoveryActionResult = database.withWriteTransaction {
        // keysOf can give one book several keys, and both the pending-save check and the written
        // decisions use all of them.
        val keys = DiscoveryIdentityPolicy.keysOf(book)
        val stateDao = localDataSource.stateDao
        // The payload of each pending operation is decoded and its identity keys are tested
        // against this book's keys. One shared key is enough to refuse the skip. Because this
        // check runs in the same write transaction as the upsert, no decision is written when it
        // matches.
        if (stateDao.getPendingSaveOperations().any { saveOperationStore.decodePayload(it).identityKeys.any(keys::contains) }) {
            DiscoveryActionResult.PendingSave
        } else {
            // With no preferences row, the skip is filed under pass 0.
            val passId = stateDao.getPreferences()?.currentPassId ?: 0L
            // One SKIPPED row is written per key, and each row reads the clock separately. For
            // example, a book with two keys in pass 3 writes two rows, both under pass 3.
            stateDao.upsertDecisions(ArrayList(keys.map { DiscoveryDecisionEntity(it, DiscoveryDecisionKind.SKIPPED, passId, saveOperationStore.clock.nowMillis(), null) }))
            DiscoveryActionResult.Applied
        }
    }

    override suspend fun savePresentation(presentation: DiscoveryPresentation) {
        // The when maps each presentation to the same constant, so the stored value always equals
        // the argument. Because the when is exhaustive, it stops compiling if a new presentation
        // value is added.
        decisionStore.savePresentation(
            when (presentation) {
                DiscoveryPresentation.CARDS -> DiscoveryPresentation.CARDS
                DiscoveryPresentation.LISTS -> DiscoveryPresentation.LISTS
            },
        )
    }

    override suspend fun setBookFlag(
        itemId: Long,
        dismissed: Boolean,
    ): DiscoveryError? {
        // A zero or negative id throws IllegalArgumentException before any network work.
        require(itemId > 0)
        val key = DiscoveryLocalDataSource.listKey(itemId)
        // The dismissed flag is passed to refreshEntry as its second argument for the list's key.
        // The fetch lambda forwards whatever refreshEntry hands it, together with the item id.
        // Only a Failed refresh result yields an error, and every other result returns null.
        return (
            remoteDataSource.refreshEntry(key, dismissed) {
                remoteDataSource.fetchList(it, itemId)
            }.toRefreshResult() as? DiscoveryRefreshResult.Failed
        )?.error
    }

    /**
     * Refreshes the "catalog" entry that observeCatalog watches, passing force through. As in
     * setBookFlag, only a Failed result is returned as an error.
     */
    override suspend fun clearAll(force: Boolean): DiscoveryError? =
        (
            remoteDataSource.refreshEntry("catalog", force) {
                remoteDataSource.fetchCatalog(it)
            }.toRefreshResult() as? DiscoveryRefreshResult.Failed
        )?.error

    /**
     * hasLoaded means a success time is recorded, whatever the content holds. For example,
     * metadata with lastSuccessAtMillis 1000 and an idle refresh state gives hasLoaded true and no
     * error.
     */
    private fun <T> buildResource(
        content: T,
        entity: DiscoverySyncMetadataEntity?,
        refresh: DiscoveryRefreshState,
    ): DiscoveryResource<T> = DiscoveryResource(
        content = content,
        hasLoaded = entity?.lastSuccessAtMillis != null,
        isRefreshing = refresh.isRefreshing,
        lastUpdatedAtMillis = entity?.lastSuccessAtMillis,
        error = refresh.error?.let {
            // An error in the live refresh state takes precedence, but its retry time still comes
            // from the persisted metadata.
            DiscoveryError(
                kind = DiscoveryErrorKind.valueOf(it.kind.name),
                httpStatus = it.httpStatus,
                retryAtMillis = entity?.retryAtMillis,
            )
        } ?: entity?.failureKind?.let {
            // A failure stored in metadata surfaces, with its stored HTTP status, only when the
            // refresh state carries no error. In both branches, valueOf throws
            // IllegalArgumentException if the name has no match in DiscoveryErrorKind.
            DiscoveryError(
                kind = DiscoveryErrorKind.valueOf(it.name),
                httpStatus = entity.failureHttpStatus,
                retryAtMillis = entity.retryAtMillis,
            )
        },
        retryAtMillis = entity?.retryAtMillis,
    )

}
