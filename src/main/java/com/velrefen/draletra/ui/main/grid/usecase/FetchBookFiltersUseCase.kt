package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher is injected, so tests can substitute their own.
 */
class FetchBookFiltersUseCase(
    val userRepository: UserRepository,
    val dispatcher: CoroutineDispatcher,
    val shelfPreferencesUseCase: ObserveShelfPreferencesUseCase
) {
}
