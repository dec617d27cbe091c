/*
 * An unconfirmed call runs readBookAgainUseCase and hides loading; a confirmed call only navigates
 * back.
 */
package com.velrefen.draletra.ui.bookDetails

internal suspend fun BookDetailPresenter.markBookReadAgainCoroutine(confirmed: Boolean) {
    if (!confirmed) {
        currentBook?.let { book ->
            readBookAgainUseCase.execute(book, collectionNames())
        }
        getView()?.hideLoadingIndicator()
        return
    }
    getView()?.navigateBack()
}
