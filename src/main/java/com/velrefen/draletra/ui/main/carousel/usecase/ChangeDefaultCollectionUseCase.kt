package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads and writes the default collection id in the user properties, on the dispatcher.
 */
class ChangeDefaultCollectionUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /** Stores the collection the main screens open with; null means all books. */
    suspend operator fun invoke(collectionId: String?) = withContext(dispatcher) {
        val properties = userRepository.getUserProperties()
        properties.selectedCollectionId = collectionId
        userRepository.saveUserProperties(properties)
    }
}
