/*
 * Holds a BookRepository and a CoroutineDispatcher as properties and declares no methods.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetGraphStatsUseCase(val bookRepository: BookRepository, val dispatcher: CoroutineDispatcher) {

}
