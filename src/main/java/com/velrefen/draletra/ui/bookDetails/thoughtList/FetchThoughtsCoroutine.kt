package com.velrefen.draletra.ui.bookDetails.thoughtList

suspend fun ThoughtListViewModel.fetchThoughts() {
    val bookList = getAllThoughtsUseCase.bookRepository.books

    // The book list is copied before iterating; books without thoughts are dropped and each
    // remaining book expands into its display models.
    val data = bookList.toList().asSequence()
        .filter { it.thoughts.isNotEmpty() }
        .flatMap { book -> book.asThoughtDisplayModel() }
        .toList()

    _uiState.emit(ThoughtListViewModel.UiState.ThoughtsFetched(data))
}
