/*
 * Stores a private UserRepository and CoroutineDispatcher; it declares no methods using them.
 */
package com.velrefen.draletra.ui.bookDetails.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchStatsSelectionUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
) {
}
