/*
 * Result of reserving a save: either an operation to carry out, or word that the book is already
 * saved under a possibly null local id.
 */
package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity

internal sealed interface DiscoveryLocalSaveReservation {
    data class Operation(val operation: DiscoverySaveOperationEntity) : DiscoveryLocalSaveReservation
    data class AlreadySaved(val localBookId: String?) : DiscoveryLocalSaveReservation
}
