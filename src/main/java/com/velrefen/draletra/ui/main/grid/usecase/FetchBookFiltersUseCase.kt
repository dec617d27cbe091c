/*
 * Builds the grid's filter model from the filters stored in the user repository, then overwrites
 * its three hide flags with the current shelf preferences, so the preferences win over any saved
 * hide flags.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import com.velrefen.draletra.models.FilterModel

class FetchBookFiltersUseCase(
    val userRepository: UserRepository,
    val dispatcher: CoroutineDispatcher,
    val shelfPreferencesUseCase: ObserveShelfPreferencesUseCase
) {
    /** The stored filters, with the three hide flags taken from the shelf preferences. */
    suspend operator fun invoke(): FilterModel {
        // first() suspends until the preferences flow emits once, then stops collecting, so later
        // preference changes do not reach this result.
        val filters = shelfPreferencesUseCase.preferencesRepository.observe().first().filters
        val model = userRepository.getFilterModel()
        model.hideFinished = filters.hideFinished
        model.hideUnstarted = filters.hideUnstarted
        // The preferences' abandoned flag is copied into the model's DNF field.
        model.hideDNF = filters.hideAbandoned
        return model
    }
}
