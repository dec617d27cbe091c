package com.velrefen.draletra.ui.editBook

suspend fun saveGenresCoroutine(viewModel: EditBookViewModel, genreList: ArrayList<String>) {
    // The label text is shown before saving, so the field updates regardless of how the save
    // proceeds.
    val text = viewModel.applyGenres(genreList)

    viewModel._uiEvents.emit(EditBookViewModel.UiState.GenresSaved(text))

    viewModel.saveBookCover(viewModel.coverBitmap, viewModel.bookModel)
}
