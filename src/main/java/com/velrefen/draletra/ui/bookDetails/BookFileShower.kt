/*
 * Passes a cover image file to the book detail view when the presenter has a view.
 */
package com.velrefen.draletra.ui.bookDetails

import java.io.File

internal class BookFileShower(
    private val presenter: BookDetailPresenter,
    private val file: File,
) {
    suspend operator fun invoke() {
        presenter.getView()?.showCoverImage(file)
    }
}
