/*
 * Two-argument suspend function whose index picks one of two merges. Index 0 combines a (list,
 * sync metadata) pair with a DiscoveryRefreshState into the resource from
 * DiscoveryRepositoryImpl.buildResource for self. Any other index pairs a DiscoveryBook with the
 * pending save for the view model's bookId. Arguments and self are cast unchecked, so a wrong type
 * throws ClassCastException.
 */
package book.discovery.repository

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryRepositoryImpl
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookViewModel

class DiscoveryMergeLambda(
    val self: Any,
    val index: Int
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                // p1 must be a non-null Pair whose list and metadata may each be null; null
                // metadata also leaves content null.
                val snapshot = p1 as Pair<*, *>
                val state = p2 as DiscoveryRefreshState
                val list = snapshot.first as List<*>?
                val metadata = snapshot.second as DiscoverySyncMetadataEntity?
                // The cached catalog is only used once a sync has succeeded.
                val content = if (metadata?.lastSuccessAtMillis != null) {
                    DiscoveryDomainMapper.toCatalog(list)
                } else {
                    null
                }
                return DiscoveryRepositoryImpl.buildResource(
                    self as DiscoveryRepositoryImpl,
                    content,
                    metadata,
                    state
                )
            }

            else -> {
                val book = p1 as DiscoveryBook
                val pendingSaves = p2 as List<*>
                // Each element is cast to DiscoverySaveOperation and the earliest match wins; an
                // empty list or no match yields a null second element.
                val operation = pendingSaves.firstOrNull {
                    (it as DiscoverySaveOperation).request.book.catalogId ==
                            (self as DiscoveryBookViewModel).bookId
                }
                return Pair(book, operation)
            }
        }
    }
}
