/*
 * Flattens every book that has thoughts into a title header row followed by its thoughts, then
 * emits the result as ThoughtsFetched. For example, books A (2 thoughts), B (none) and C (1) give
 * five rows: A, its two thoughts, C, its thought.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ThoughtDisplayModel

suspend fun ThoughtListViewModel.fetchThoughts() {
    val bookList = getAllThoughtsUseCase.bookRepository.books

    val data = bookList.toList().asSequence()
        .filter { it.thoughtList.isNotEmpty() }
        .flatMap { book -> book.asThoughtDisplayModel() }
        .toList()

    _uiState.emit(ThoughtListViewModel.UiState.ThoughtsFetched(data))
}

/** The book's title as a header, then its thoughts, newest first. */
private fun BookModel.asThoughtDisplayModel(): List<ThoughtDisplayModel> =
    listOf(ThoughtDisplayModel().apply { title = name }) + thoughtList.sortedWith(ThoughtDateComparator()).map { it.transformThought(localId) }
