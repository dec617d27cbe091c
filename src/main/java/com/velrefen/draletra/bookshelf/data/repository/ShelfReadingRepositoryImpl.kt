/*
 * Turns library change callbacks into a conflated Flow of timestamps that works as a change
 * signal: it emits one value as soon as collection starts and one more for each change.
 */
package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.library.RealmShelfLibraryDataSource
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate

class ShelfReadingRepositoryImpl(
    private val library: RealmShelfLibraryDataSource
) : ShelfReadingRepository {
    override fun observeReadings(): Flow<Any> {
        val observer = library.changeObserver
        val changeStamp: () -> Any = { System.currentTimeMillis() }
        // Emits a new value whenever the observed library data changes.
        return channelFlow {
            send(changeStamp())
            val listener = observer.addListener { trySend(changeStamp()) }
            // The listener is removed when the collector cancels, so the observer does not keep it
            // after collection ends.
            awaitClose { observer.removeListener(listener) }
        }.conflate()
    }
}
