package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveReservation
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLibraryWriter
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

/**
 * Saves a discovery book to the reader's library, in RunSaveSession's steps: the save is reserved,
 * the book written by the library writer, then the save confirmed. A book saved before reports
 * AlreadySaved and writes nothing; a failing write leaves the save unconfirmed (it throws).
 */
class SaveDiscoveryBookUseCase(
    private val repository: DiscoveryRepository,
    internal val libraryWriter: DiscoveryLibraryWriter,
) {
    suspend operator fun invoke(request: DiscoverySaveRequest): DiscoverySaveResult =
        when (val reservation = repository.saveBook(request)) {
            is DiscoverySaveReservation.AlreadySaved -> DiscoverySaveResult.AlreadySaved
            is DiscoverySaveReservation.Prepared -> {
                libraryWriter.save(reservation.operation)
                repository.confirmSave(reservation.operation.operationId)
                DiscoverySaveResult.Saved(reservation.operation)
            }
        }

    // The book sheet's save (SaveDiscoveryBookCoroutine): the book under its own identity keys.
    suspend fun saveBook(book: DiscoveryBook, destination: DiscoverySaveDestination): DiscoverySaveResult =
        invoke(DiscoverySaveRequest(book, DiscoveryIdentityPolicy.keysOf(book), destination))
}
