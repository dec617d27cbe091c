package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Declares only its dependencies: a day-details fetcher, the store repository and a dispatcher.
 */
class ReadingSessionDayClickedUseCase(
    private val fetchDayDetailsUseCase: FetchReadingSessionsDayDetailsUseCase,
    private val storeRepository: StoreRepository,
    private val coroutineDispatcher: CoroutineDispatcher
)
