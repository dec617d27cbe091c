/*
 * Lists the outcomes of a discovery save: saved with its operation, already saved, failed with an
 * error, or an invalid rating.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation

sealed interface DiscoverySaveResult {

    data class Saved(
        val operation: DiscoverySaveOperation
    ) : DiscoverySaveResult

    data object AlreadySaved : DiscoverySaveResult

    data class Failed(val error: DiscoveryError) : DiscoverySaveResult

    data object InvalidRating: DiscoverySaveResult

}
