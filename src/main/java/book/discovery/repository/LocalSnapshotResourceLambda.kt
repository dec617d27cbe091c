/*
 * Builds the DiscoveryResource for one list from a local snapshot and a refresh state. The list's
 * and catalog's success timestamps are merged into the list metadata, and the list is mapped
 * through DiscoveryDomainMapper.toList. The result of DiscoveryRepositoryImpl.buildResource is
 * then returned, with NOT_FOUND added when loading ended with neither content nor error.
 */
package book.discovery.repository

import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalListSnapshot
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryRepositoryImpl
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource

/**
 * storageKey is read only when the snapshot carries no list metadata, to key a fresh metadata
 * entity.
 */
class LocalSnapshotResourceLambda(
    val storageKey: Long,
    val repository: DiscoveryRepositoryImpl
) : suspend (DiscoveryLocalListSnapshot, DiscoveryRefreshState) -> DiscoveryResource<*> {
    override suspend fun invoke(
        snapshot: DiscoveryLocalListSnapshot,
        refreshState: DiscoveryRefreshState
    ): DiscoveryResource<*> {
        // Either timestamp may be null and the combined value must be a Long or null, or the cast
        // throws; it then replaces lastSuccessAtMillis on the snapshot metadata or on a new entity
        // keyed by listKey(storageKey).
        val lastSuccessAtMillis = xw.f_2.O0(
            kotlin.collections.c_2.W(
                arrayOf(
                    snapshot.metadata?.lastSuccessAtMillis,
                    snapshot.catalogMetadata?.lastSuccessAtMillis
                )
            )
        ) as Long?
        val metadata = (snapshot.metadata ?: DiscoverySyncMetadataEntity(
            DiscoveryLocalDataSource.listKey(storageKey)
        )).copy(
            lastSuccessAtMillis = lastSuccessAtMillis
        )
        // A null snapshot list stays null instead of being mapped.
        val list = snapshot.list?.let(DiscoveryDomainMapper::toList)
        val resource = DiscoveryRepositoryImpl.buildResource(
            repository,
            list,
            metadata,
            refreshState
        )
        // Loaded without content and without an error: report the list as missing.
        return if (resource.hasLoaded && resource.content == null && resource.error == null) {
            // copy keeps content, loading flags and metadata and only sets the error.
            resource.copy(
                error = DiscoveryError(DiscoveryErrorKind.NOT_FOUND, null, null)
            )
        } else {
            // Resources that are still loading, have content or already carry an error pass
            // through unchanged.
            resource
        }
    }
}
