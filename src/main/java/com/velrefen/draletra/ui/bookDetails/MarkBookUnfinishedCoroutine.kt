/*
 * Reopens a stored book by local id. It clears its finished flag, ratings and dalmeFenInLong,
 * saves it, passes it with the presenter's collection names to createCollections, then shows empty
 * characters.
 */
package com.velrefen.draletra.ui.bookDetails

internal class MarkBookUnfinishedCoroutine(
    private val presenter: BookDetailPresenter,
    private val bookId: String,
) {
    suspend operator fun invoke() {
        // An unknown id returns early with no changes.
        val book = presenter.bookRepository.findBookByLocalId(bookId) ?: return
        book.isBookFinsihed = false
        book.rating = null
        book.ratingFloat = null
        book.dalmeFenInLong = null
        presenter.saveBook(book)

        presenter.addBookToCollectionUseCase.createCollections(
            listOf(book),
            presenter.collectionNames(),
        )

        presenter.getView()?.showEmptyCharacters()
    }
}
