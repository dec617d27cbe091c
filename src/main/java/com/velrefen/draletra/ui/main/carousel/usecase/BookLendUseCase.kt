/*
 * Holds a public BookRepository and a private dispatcher; its body declares no members.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class BookLendUseCase(
    val repository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) {}
