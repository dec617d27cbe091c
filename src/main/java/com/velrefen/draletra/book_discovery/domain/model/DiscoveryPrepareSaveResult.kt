/*
 * Sealed outcomes of preparing a save: a ready operation, an earlier save, a failure, or a
 * rejected rating.
 */
package com.velrefen.draletra.book_discovery.domain.model

sealed interface DiscoveryPrepareSaveResult {
    data class Prepared(val operation: DiscoverySaveOperation) : DiscoveryPrepareSaveResult
    /**
     * The local book id is nullable even in this already-saved case.
     */
    data class AlreadySaved(val localBookId: String?) : DiscoveryPrepareSaveResult
    data class Failed(val error: DiscoveryError) : DiscoveryPrepareSaveResult
    data object InvalidRating : DiscoveryPrepareSaveResult
}
