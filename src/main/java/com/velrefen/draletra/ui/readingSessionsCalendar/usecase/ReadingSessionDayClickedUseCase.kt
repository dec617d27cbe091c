package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Declares only its dependencies: a day-details fetcher, the store repository and a dispatcher.
 */
class ReadingSessionDayClickedUseCase(
    val fetchDayDetailsUseCase: FetchReadingSessionsDayDetailsUseCase,
    val storeRepository: StoreRepository,
    val coroutineDispatcher: CoroutineDispatcher
)
