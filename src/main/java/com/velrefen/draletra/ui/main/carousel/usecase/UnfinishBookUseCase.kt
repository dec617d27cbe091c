/*
 * Holds a public AddBookToCollectionUseCase and a private dispatcher, and declares no behaviour.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import kotlinx.coroutines.CoroutineDispatcher

class UnfinishBookUseCase(
    val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
}
