/*
 * Starts a re-read. When opened from completed books, the view only navigates back. Otherwise the
 * read-again use case runs on the current book with the presenter's collection names.
 */
package com.velrefen.draletra.ui.bookDetails


internal class ReadBookAgainCoroutine(
    private val fromCompleted: Boolean,
    private val presenter: BookDetailPresenter,
) {
    suspend operator fun invoke() {
        if (fromCompleted) {
            presenter.getView()?.navigateBack()
        } else {
            presenter.currentBook?.let {
                val readBookAgainUseCase = presenter.readBookAgainUseCase
                val collectionNames = presenter.collectionNames()
                readBookAgainUseCase.execute(it, collectionNames)
            }
            // The loading indicator is hidden even when there is no current book.
            presenter.getView()?.hideLoadingIndicator()
        }
    }
}
