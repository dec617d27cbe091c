package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads and writes the default collection id in the user properties, on the dispatcher.
 */
class FetchDefaultCollectionIdUseCase(
    private val userRepository: UserRepository,
    val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): String? = withContext(dispatcher) { userRepository.getUserProperties().selectedCollectionId }
}
