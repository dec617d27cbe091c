/*
 * Loads every persisted reading session from PersistenceRegistry's read port, running the fetch on
 * the injected dispatcher.
 */
package com.velrefen.draletra.ui.galdeFen.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPersistedReadingSessionsUseCase(
    private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke() = withContext(dispatcher) {
        PersistenceRegistry.readingSessionReadPort.fetchAll()
    }
}
