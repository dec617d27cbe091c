/*
 * Loads a reading session's data away from the caller's thread, because the work runs on the
 * injected dispatcher.
 */
package com.velrefen.draletra.ui.reading.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.reading.models.ReadingSessionData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sync.SyncAndReadLambda

class GetReadingSessionDataUseCase(
    val dataStoreManager: DataStoreManager,
    val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The book id, which may be null, and this use case are passed to SyncAndReadLambda, and its
     * result is cast to ReadingSessionData.
     */
    suspend operator fun invoke(bookId: String?): ReadingSessionData =
        withContext(dispatcher) { SyncAndReadLambda(bookId, this@GetReadingSessionDataUseCase).invoke() as ReadingSessionData }
}
