/*
 * Persists the filter model through the user repository, switching to the injected dispatcher for
 * the write. The invoke operator only forwards to saveFilters, so either form does the same work.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.velrefen.draletra.models.FilterModel

class SaveBookFiltersUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(filterModel: FilterModel) = saveFilters(filterModel)

    /**
     * Suspends until the repository's save returns and yields whatever that call returns.
     */
    suspend fun saveFilters(filterModel: FilterModel) = withContext(dispatcher) { userRepository.saveFilterModel(filterModel) }
}
