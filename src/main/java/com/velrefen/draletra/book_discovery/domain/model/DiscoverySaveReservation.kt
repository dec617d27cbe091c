/*
 * Two-case outcome of reserving a save; it mirrors the first two DiscoveryPrepareSaveResult cases
 * but has no failure or rating case.
 */
package com.velrefen.draletra.book_discovery.domain.model

sealed interface DiscoverySaveReservation {
    data class Prepared(val operation: DiscoverySaveOperation) : DiscoverySaveReservation
    data class AlreadySaved(val localBookId: String?) : DiscoverySaveReservation
}
