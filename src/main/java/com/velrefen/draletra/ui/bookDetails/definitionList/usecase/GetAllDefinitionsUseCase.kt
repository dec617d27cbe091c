package com.velrefen.draletra.ui.bookDetails.definitionList.usecase

import com.velrefen.draletra.repositories.BookRepository

/**
 * Has no body; it only keeps the repository it is given.
 */
class GetAllDefinitionsUseCase(private val repository: BookRepository)
