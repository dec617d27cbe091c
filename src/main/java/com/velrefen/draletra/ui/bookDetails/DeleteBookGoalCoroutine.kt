/*
 * Deletes the goal of the presenter's current book and then shows the empty characters state. With
 * no current book, nothing happens.
 */
package com.velrefen.draletra.ui.bookDetails


internal class DeleteBookGoalCoroutine(private val bookPresenter: BookDetailPresenter) {
    suspend operator fun invoke() {
        bookPresenter.currentBook?.run {
            val deleteBookGoalUseCase = bookPresenter.deleteBookGoalUseCase
            deleteBookGoalUseCase.deleteGoal(this)
            bookPresenter.getView()?.showEmptyCharacters()
        }
    }
}
