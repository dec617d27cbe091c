/*
 * Holds a book repository and a coroutine dispatcher, and defines no operations itself.
 */
package com.velrefen.draletra.ui.mainActivity.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveDefaultGenresUseCase(
	val bookRepository: BookRepository,
	val dispatcher: CoroutineDispatcher
)
