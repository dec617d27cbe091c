package com.velrefen.draletra.ui.bookDetails

import bookgoal.DeleteBookGoalLambda
import kotlinx.coroutines.withContext

internal class DeleteBookGoalCoroutine(private val bookPresenter: BookDetailPresenter) {
    suspend operator fun invoke() {
        bookPresenter.currentBook?.run {
            val deleteBookGoalUseCase = bookPresenter.deleteBookGoalUseCase
            // Runs on the use case's dispatcher and suspends until done, so the refresh sees the
            // deletion.
            withContext(
                deleteBookGoalUseCase.dispatcher,
                DeleteBookGoalLambda(this, deleteBookGoalUseCase, null, 2),
            )
            bookPresenter.getView()?.refreshBookDetails()
        }
    }
}
