/*
 * Keeps a public AddBookToCollectionUseCase and a private CoroutineDispatcher; the class has no
 * body.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import kotlinx.coroutines.CoroutineDispatcher

class RestartBookUseCase(
    val addBookToCollection: AddBookToCollectionUseCase,
    private val dispatcher: CoroutineDispatcher
)
