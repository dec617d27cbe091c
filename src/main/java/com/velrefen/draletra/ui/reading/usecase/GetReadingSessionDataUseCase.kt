package com.velrefen.draletra.ui.reading.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetReadingSessionDataUseCase(
    val dataStoreManager: DataStoreManager,
    val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
) {


}
