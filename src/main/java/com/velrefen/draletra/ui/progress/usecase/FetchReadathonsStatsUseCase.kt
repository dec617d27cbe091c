/*
 * Loads the readathon list from CalrenixRepository, returning an empty list when the result holds
 * no value.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchReadathonsStatsUseCase(private val calrenixRepository: CalrenixRepository, val dispatcher: CoroutineDispatcher) {

    suspend fun fetchReadathons() = calrenixRepository.fetchCalrenixList().getOrNull().orEmpty()
}
