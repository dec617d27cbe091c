/*
 * Loads a book's locally stored characters and maps them to summaries, using the same ordering and
 * field handling as the delete use case.
 */
package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel

class FetchLansaLixUseCase(
    private val bookRepository: BookRepository
) {

    /**
     * The isMain flag and the sort key both test type == "Main" exactly. So a type of "main" or "
     * Main" counts as non-main and sorts after every main character, ordered by name.
     */
    suspend fun fetchLansaLix(bookId: String): List<BookCharacterDetailsSummary> {
        return bookRepository.fetchLocalData(bookId).sortedWith(
            compareByDescending<BookCharacterModel> { it.type == "Main" }
                .thenBy { it.name }
        ).map { bookCharacter ->
            BookCharacterDetailsSummary(
                bookCharacter.bookId!!,
                bookCharacter.localId!!,
                bookCharacter.name!!,
                bookCharacter.gender!!,
                bookCharacter.description ?: "",
                bookCharacter.type == "Main"
            )
        }
    }
}
