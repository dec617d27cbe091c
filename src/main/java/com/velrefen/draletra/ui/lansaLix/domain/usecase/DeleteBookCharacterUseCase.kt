/*
 * Deletes one character through the repository and turns the list it returns into summaries, with
 * "Main" characters first and then ordered by name.
 */
package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel

class DeleteBookCharacterUseCase(
    private val bookRepository: BookRepository
) {

    /**
     * Booleans sort false before true, so descending puts "Main" first. For example, Bo (Side), Cy
     * (Main), Al (Main) becomes Al, Cy, Bo. A null bookId, localId, name or gender throws
     * NullPointerException, while a null description becomes "".
     */
    suspend fun execute(characterId: String, bookId: String): List<BookCharacterDetailsSummary> {
        return bookRepository.deleteBookCharacter(characterId, bookId)
            .sortedWith(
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
