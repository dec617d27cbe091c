/*
 * Records a book as the user's selected book through UserRepository, working on the given
 * dispatcher.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChangeDefaultBookUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * @param book The book being selected
     * */
    suspend fun changeDefaultBook(book: BookModel) {
        val localId = book.localId
        // Null or blank ids return here, before any dispatcher switch.
        if (localId.isNullOrBlank()) return
        withContext(dispatcher) {
            val id = book.localId ?: return@withContext
            // When the id is already selected the write is skipped, so a repeated selection costs
            // only a read.
            if (userRepository.getUserProperties().selectedBookId == id) return@withContext
            userRepository.setSelectedBookId2(id)
        }
    }
}
