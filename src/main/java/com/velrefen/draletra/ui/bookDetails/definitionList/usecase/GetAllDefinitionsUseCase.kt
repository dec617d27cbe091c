package com.velrefen.draletra.ui.bookDetails.definitionList.usecase

import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.repositories.BookRepository

/**
 * Every definition of every book in the repository.
 */
class GetAllDefinitionsUseCase(private val repository: BookRepository) {
    operator fun invoke(): List<DefinitionModel> = repository.books.flatMap { it.definitionList }
}
